/*
 * Lists saved content records from a content provider in a ListView, loaded through a
 * CursorLoader, and shows a "no data" text instead when the query returns nothing. Long-pressing a
 * row highlights it and starts an action mode whose delete item asks for confirmation, then
 * deletes that row by its _id and restarts the loader. The toolbar create item hides this fragment
 * and shows FragContnetDialog in one back-stacked transaction. When the dialog pops that
 * transaction, the fragment is shown again, and onHiddenChanged reloads the list so new rows
 * appear. The long-click listener and the inner callback share reCyleView and actionMode.
 */
package com.pelviza.volunteer.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.ContentBankAdapter;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

public class FragContentBank extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private TextView mTxtNoData;
    /**
     * Loader id used by initLoader, both restartLoader calls and the switch statements in
     * onCreateLoader and onLoadFinished.
     */
    private static final int GET_CONTENT_ALL_DATA = 2001;
    private Context mContext;
    private Cursor mCursor;
    private ListView mListContentBank;
    private ContentBankAdapter contentBankAdapter;
    /**
     * Set by the callback's onCreateActionMode so that a later long press can finish the running
     * mode before starting another.
     */
    private ActionMode actionMode;
    /**
     * The row view that is currently highlighted. It is painted white again when another row is
     * long-pressed or the action mode ends.
     */
    private View reCyleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_bank, container, false);
        mContext = getActivity();

        mTxtNoData = (TextView) view.findViewById(R.id.txt_no_data_found);
        mListContentBank = (ListView) view.findViewById(R.id.list_view_content_bank);
        // mCursor is never assigned in this class, so the adapter starts with a null cursor and
        // gets rows only through swapCursor in onLoadFinished.
        contentBankAdapter = new ContentBankAdapter(mContext, mCursor);
        mListContentBank.setAdapter(contentBankAdapter);


        // Makes sure the action bar is visible and shows a back arrow, which is handled as
        // android.R.id.home in onOptionsItemSelected.
        if (!((AppCompatActivity) (getActivity())).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) (getActivity())).getSupportActionBar().show();
        }
        ((AppCompatActivity) (getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) (getActivity())).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);
        // Reuses an existing loader with this id if there is one; otherwise onCreateLoader builds
        // the query.
        getLoaderManager().initLoader(GET_CONTENT_ALL_DATA, null, this);

        mListContentBank.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is a Cursor moved to the pressed row, so the _id read below
                // belongs to that row.
                Cursor item = (Cursor) parent.getItemAtPosition(position);
                // Clears the previous highlight so that only one row is yellow at a time.
                if (reCyleView != null) {
                    reCyleView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                reCyleView = view;
                // Finishing the old mode runs onDestroyActionMode, which paints reCyleView white.
                // reCyleView already points at the new row here, so the yellow highlight must be
                // applied after this step.
                if (actionMode != null) {
                    actionMode.finish();
                }
                int id_key = item.getInt(item.getColumnIndex("_id"));
                view.setBackgroundColor(getResources().getColor(R.color.yellow_color));
                ((AppCompatActivity) getActivity()).startSupportActionMode(new Toolbar_ActionMode_Callback(getActivity(), id_key));
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Hiding this fragment and showing the dialog share one transaction on the back stack.
            // Popping it later reverses the hide and triggers onHiddenChanged(false).
            case R.id.action_create:
                final FragmentTransaction transaction = getFragmentManager().beginTransaction();
                FragContnetDialog fragContnetDialog = new FragContnetDialog();
                transaction.hide(FragContentBank.this);
                transaction.addToBackStack(null);
                fragContnetDialog.show(transaction, "dialog");
                break;

            // Back arrow defers to the activity's normal back handling.
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.content_bank));
        Log.d("XXXXXXXXXXXXXX ", "XXXX on resume ");
        super.onResume();
    }

    /**
     * Action mode for one long-pressed row. It carries that row's _id into the delete
     * confirmation.
     */
    public class Toolbar_ActionMode_Callback implements ActionMode.Callback {
        private Context context;
        private int id;

        public Toolbar_ActionMode_Callback(Context context, int id) {
            this.context = context;
            this.id = id;
        }


        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Stored in the outer field so the list listener can finish this mode on the next long
            // press.
            actionMode = mode;
            mode.getMenuInflater().inflate(R.menu.delete_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Below Honeycomb the compat helper is used and the delete item goes to the overflow
            // menu. On newer versions it is always shown on the bar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_delete), MenuItemCompat.SHOW_AS_ACTION_NEVER);
            } else {
                menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.action_delete) {

                Log.d("XXXXX ", " action delete");
                // The dialog is only built while attached. The mode then ends whether or not the
                // user later confirms, so the highlight clears while the dialog is still open.
                if (getActivity() != null) {
                    showAlertDialog(id);
                }
                mode.finish();
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // getResources needs an attached activity, so the row is only repainted while the
            // fragment is attached.
            if (reCyleView != null)
                if (getActivity() != null) {
                    reCyleView.setBackgroundColor(getResources().getColor(R.color.white));
                }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The create menu is inflated when the menu is prepared, unless it is already present.
        if (menu.findItem(R.id.action_create) == null) {
            getActivity().getMenuInflater().inflate(R.menu.create_menu, menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case GET_CONTENT_ALL_DATA:
                // Queries every content row with no projection, selection or sort order.
                return new CursorLoader(mContext, RegisterationProvider.URI_CONTENT_DATA_ALL, null, null, null, null);
        }
        // Any other id has no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case GET_CONTENT_ALL_DATA:
                // A null or empty cursor is not swapped in, so the adapter keeps its previous
                // cursor. The list is hidden instead; for example, after the last row is deleted
                // the "no data" text replaces the list.
                if (data != null && data.getCount() != 0) {
                    contentBankAdapter.swapCursor(data);
                    mTxtNoData.setVisibility(View.GONE);
                    mListContentBank.setVisibility(View.VISIBLE);
                } else {
                    mTxtNoData.setVisibility(View.VISIBLE);
                    mListContentBank.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("XXXXXXXX ", "on hidden change  " + hidden);
        // Runs when the fragment is shown again, for example after the create dialog pops its
        // transaction, so newly inserted rows are reloaded.
        if (!hidden) {

            getLoaderManager().restartLoader(GET_CONTENT_ALL_DATA, null, this);
        }
    }

    public void deleteQuery(int id) {
        // The id is bound to the single "?" in "_id=?", so only the row with that _id matches.
        String[] where = new String[1];
        where[0] = String.valueOf(id);
        mContext.getContentResolver().delete(RegisterationProvider.URI_CONTENT_DELETE_SINGLE, "_id=?", where);
        // Restarting the loader re-queries, so the deleted row disappears from the list.
        getLoaderManager().restartLoader(GET_CONTENT_ALL_DATA, null, this);
    }

    public void showAlertDialog(final int id) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button deletes; the negative button just closes the dialog.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deleteQuery(id);
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Are you sure do you want delete ?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }
}
