/*
 * Lists saved looking records from the content provider, opens the entry dialog to add one, and
 * deletes a long-pressed row after confirmation. A CursorLoader with id GET_LOOKING_ALL_DATA
 * queries the all-data URI and feeds LookingAdapter, switching between the list and a no-data
 * label. The create action hides this fragment in the same back-stack transaction that shows
 * FragLookingDialog. When that transaction is popped, the fragment reappears and onHiddenChanged
 * reloads the list. A long press highlights the row, keeps it in reCyleView and starts a
 * contextual action mode whose inner callback shares that view and actionMode with the fragment.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.LookingAdapter;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

public class FragLookingResult extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

	 /**
	  * The same id is passed to initLoader and restartLoader and checked in onCreateLoader and
	  * onLoadFinished, so all four must agree.
	  */
	 private final static int GET_LOOKING_ALL_DATA = 2001;
	 private TextView mTxtNoData;
	 private ListView mListLookingResult;
	 
	 private Cursor mCursor;
	 private Context mContext;
	 private LookingAdapter mLookingAdapter;
	 /**
	  * The row currently highlighted for the action mode; it is reset to white when another row is
	  * long-pressed or the mode ends.
	  */
	 private View reCyleView;
	
	 
	 /**
	  * Set by the callback's onCreateActionMode so that a later long press can finish the earlier
	  * mode first.
	  */
	 private ActionMode actionMode;
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_looking_result, container, false);
		
		mContext = getActivity();
		
		mTxtNoData = (TextView) view.findViewById(R.id.txt_no_data_found);
		mListLookingResult = (ListView) view.findViewById(R.id.list_looking_result);
		
		// mCursor is never assigned here, so the adapter starts empty until onLoadFinished swaps a
		// cursor in.
		mLookingAdapter = new LookingAdapter(mContext, mCursor);
		mListLookingResult.setAdapter(mLookingAdapter);
		
		// set toobar
		if (!((AppCompatActivity)getActivity()).getSupportActionBar().isShowing()) {
				((AppCompatActivity)getActivity()).getSupportActionBar().show();
		}
		
		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
		((AppCompatActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
		
		setHasOptionsMenu(true);
	
		// initLoader reuses an existing loader with this id when the view is recreated instead of
		// starting a fresh query.
		getLoaderManager().initLoader(GET_LOOKING_ALL_DATA, null, this);
		
		
		mListLookingResult.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	    public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
	    	
	        // The adapter returns its cursor moved to this row, which is why _id can be read from
	        // it below.
	        Cursor cursor = (Cursor) adapter.getItemAtPosition(position);
	        if(reCyleView !=null){
	        	reCyleView.setBackgroundColor(getResources().getColor(R.color.white));
	        }
	        reCyleView=view;
	      
	        // Ending an earlier mode keeps a single contextual bar; the yellow highlight is set
	        // afterwards so it is the last colour applied to the new row.
	        if(actionMode !=null){
	        	actionMode.finish();
	        }
	        
	     final int  q_id = cursor.getInt(cursor.getColumnIndex("_id"));
	      	        
	     reCyleView.setBackgroundColor(getResources().getColor(R.color.yellow_color));
	        	
	  	((AppCompatActivity) getActivity()) .startSupportActionMode(new Toolbar_ActionMode_Callback(getActivity(),q_id));
	     
	     // Returning true consumes the long press, so no ordinary item click follows it.
	     return true;
	    }
	}); 
		
		
		return view;
	}

	
	
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	  // Handle item selection
	  switch (item.getItemId()) {
	  case android.R.id.home:
	  ((HomeActivity) mContext).onBackPressed();  
	  break;
	  // The hide and the dialog share one transaction on the back stack, so popping it both
	  // removes the dialog and shows this list again.
	  case R.id.action_create:
	  FragmentTransaction ft = getFragmentManager() .beginTransaction();
	  FragLookingDialog reportDialogFragment = new FragLookingDialog();
	  ft.hide(this);
	  ft.addToBackStack(null);
	  reportDialogFragment.show(ft, "dialog");
	  break;
	  }
	  // Every item also reaches the superclass, and its result is what gets returned.
	  return super.onOptionsItemSelected(item);
	  }

	  @Override
	  public void onResume() {
	  ((HomeActivity)mContext).setActionBarTitle(getString(R.string.looking_for_result));
	  super.onResume(); 
	  }

	  @Override
	  public void onPrepareOptionsMenu(Menu menu) {
	  // The create menu is inflated here, the hook run before each display of the options menu.
	  if (menu.findItem(R.id.action_create) == null) {
	  getActivity().getMenuInflater().inflate(R.menu.create_menu, menu);
	  }
	  super.onPrepareOptionsMenu(menu);
	  }
	
	
	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		 // Only this id yields a loader; any other id gets null.
		 if(loaderId == GET_LOOKING_ALL_DATA){
	            return new CursorLoader(mContext,
	            		RegisterationProvider.URI_LOOKING_DATA_ALL,
	                    null,
	                    null,
	                    null,
	                    null);
	        }
		 return null;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loaderId, Cursor data) {
		 int tokenId = loaderId.getId();
	        switch (tokenId) {
	        case GET_LOOKING_ALL_DATA:
	        	// A non-empty cursor replaces the adapter's cursor and shows the list; a null or
	        	// empty result shows the no-data label instead.
	        	if (data != null && data.getCount() != 0) { 
	        		mLookingAdapter.swapCursor(data);
	                mTxtNoData.setVisibility(View.GONE);
	                mListLookingResult.setVisibility(View.VISIBLE);
			        	 } else {
			                 mTxtNoData.setVisibility(View.VISIBLE);
			                 mListLookingResult.setVisibility(View.GONE);
			             }

	                break;

	            default:
	                  break;

	        }
		
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}
	
	/**
	 * Restarting on becoming visible again picks up rows that the dialog added while this fragment
	 * was hidden.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			getLoaderManager().restartLoader(GET_LOOKING_ALL_DATA, null, FragLookingResult.this);
		}
	}
	
	/**
	 * Deletes one row by id. For example, id 7 binds "_id=?" to "7". It then restarts the loader
	 * so the list reflects the removal.
	 */
	public void deleteQuery(final int id) {
	
		String where = "_id=?";
		String selectionArgs[] = { String.valueOf(id) };
		mContext.getContentResolver().delete(RegisterationProvider.URI_LOOKING_DELETE_SINGLE, where, selectionArgs);
		getLoaderManager().restartLoader(GET_LOOKING_ALL_DATA, null, FragLookingResult.this);
	}
	
	/**
	 * Asks for confirmation; Yes runs deleteQuery with the captured id, and No only closes the
	 * dialog.
	 */
	public void showAlertDialog(final int id) {
		
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					deleteQuery(id);
					dialog.dismiss();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
				}
			}
		};

		 AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		 builder.setMessage("Are you sure do you want delete ?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
	}
	
	/**
	 * Created once per long press and carries that row's _id, so delete always targets the row
	 * that started the mode.
	 */
	public class Toolbar_ActionMode_Callback implements ActionMode.Callback {
		  private Context context;
		  private int id;

		  public Toolbar_ActionMode_Callback(Context context,int send_id) {
		      this.context = context;
		      this.id = send_id;
		  }

		  @Override
		  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		      // Inflate a menu resource providing context menu items
			  actionMode = mode;
			  MenuInflater inflater = mode.getMenuInflater();
		      inflater.inflate(R.menu.delete_menu, menu);
		      return true;
		
		  }

		  //  Called each time the action mode is shown. 
		  @Override
		  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		  // modify menu items  
		  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		      // Before Honeycomb, MenuItem has no setShowAsAction, so the compat helper is used.
		      MenuItem item = menu.findItem(R.id.action_delete);
		      MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_NEVER);
		  } else {
		      MenuItem delete_item = menu.findItem(R.id.action_delete);
		      delete_item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		  }
		  return true;
		}
		
		  //  Called when the user selects a contextual menu item
		  @Override
		  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		  switch (item.getItemId()) {
		  case R.id.action_delete:
		      Log.d("XXXXX ", " action delete");
			  if (getActivity() != null) {
				  showAlertDialog(id);   
			  }
			  // The mode ends as soon as the dialog is shown, and the deletion itself happens
			  // later from the dialog's Yes button.
			  mode.finish(); 
	        break;

	        default:
	        break;
	      }
		  return false;
		}
	
		  //  Called when the user exits the action mode
		  public void onDestroyActionMode(ActionMode mode) {
			  // Clears the highlight when the mode ends; getResources needs an attached fragment,
			  // hence the activity check.
			  if(reCyleView!=null){
				  if (getActivity() != null) {
					  reCyleView.setBackgroundColor(getResources().getColor(R.color.white));
				  }
			  }
		  }
	}
	
}
