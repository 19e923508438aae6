/*
 * Shows content grouped by subject from the content_bank node of Firebase Realtime Database and
 * lets users share or delete single items. onCreateView attaches a persistent listener whose
 * snapshot keys become the subject list. setUsersList shows the subjects in a horizontal strip and
 * loads the first subject's items through getContentMessages, a one-time read. Tapping a subject
 * calls clickOnItem to load that subject, and long-pressing an item opens a contextual action mode
 * with share and, for permitted phone numbers, delete. A delete writes null to the item node,
 * which fires the persistent listener and rebuilds the screen; onDestroyView detaches that
 * listener.
 */
package com.pelviza.volunteer.fragments.contentbank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.ContentMessageAdapter;
import com.pelviza.volunteer.adapters.ContentSubAdapter;
import com.pelviza.volunteer.fragments.contentbank.data.Content;
import com.pelviza.volunteer.listeners.ContentListners;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class FragConbankFirebase extends Fragment implements ContentListners {

    private static final String TAG = "FragConbankFirebase";
    /**
     * Bundle key under which the current subject list is passed to the upload screen.
     */
    public static final String BUN_CONTENT = "content";
    private Context mContext;
    private ProgressBar mProgressBar;
    private RecyclerView mRvContentBank, mRvContentMessage;
    private VolunteerPrefernces mPrefs;
    private ActionMode actionMode;
    private TextView mTxtContent;
    private ContentListners mContentListners;
    private DatabaseReference mFirebaseDatabaseReference;
    /**
     * Shared by the persistent listener, which refills it, and by the create action, which hands
     * it to the upload fragment.
     */
    private ArrayList<String> listOfSubjects;
    /**
     * Kept in a field so that onDestroyView can detach the same instance that was registered.
     */
    private ValueEventListener mSubjectListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_content_firebase, container, false);
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);
        listOfSubjects = new ArrayList<>();

        mProgressBar = view.findViewById(R.id.progressBar);
        mRvContentBank = view.findViewById(R.id.rv_content_bank);
        mRvContentMessage = view.findViewById(R.id.rv_content_message);
        mTxtContent = view.findViewById(R.id.txt_content);
        mContentListners = this;

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);

        // This listener stays attached while the view exists, so every change under content_bank
        // rebuilds the subject list.
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("content_bank");
        mSubjectListener = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // The list is cleared and refilled rather than replaced, so the field points
                    // at one instance across updates. An empty node leaves it empty, and
                    // setUsersList then hides the strip.
                    if (listOfSubjects != null) {
                        listOfSubjects.clear();
                    }
                    // Only child keys are used here. For example, a node with children A and B
                    // yields subjects [A, B] in snapshot order, and the items under each are
                    // fetched later per subject.
                    for (DataSnapshot parentDataSnapshot : dataSnapshot.getChildren()) {
                        String mSub = parentDataSnapshot.getKey();
                        listOfSubjects.add(mSub);
                    }
                    setUsersList(listOfSubjects);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read only the spinner is hidden; both lists keep what they last
                // showed.
                mProgressBar.setVisibility(View.GONE);
            }
        };
        mFirebaseDatabaseReference.addValueEventListener(mSubjectListener);
        return view;
    }

    private void setUsersList(ArrayList<String> listOfSubjects) {
        if (listOfSubjects != null && listOfSubjects.size() != 0) {
            ContentSubAdapter mContentSubAdapter = new ContentSubAdapter(mContext, listOfSubjects, this);
            // A single row with horizontal orientation makes the grid scroll sideways as one strip
            // of subjects.
            GridLayoutManager mGridManager = new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);
            mRvContentBank.setLayoutManager(mGridManager);
            mRvContentBank.setItemAnimator(new DefaultItemAnimator());
            mRvContentBank.setHasFixedSize(true);
            mContentSubAdapter.notifyDataSetChanged();
            mRvContentBank.setAdapter(mContentSubAdapter);

            mProgressBar.setVisibility(View.GONE);
            mRvContentBank.setVisibility(View.VISIBLE);
            // Every rebuild of the subject list reloads the first subject's items. So any change
            // under content_bank, including a delete in another subject, switches the lower list
            // back to the first subject.
            getContentMessages(listOfSubjects.get(0));
        } else {
            mProgressBar.setVisibility(View.GONE);
            mRvContentBank.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // onPrepareOptionsMenu runs each time the menu is prepared, so the findItem check stops
        // create_menu from being inflated twice. Only roles that pass stateLevelUsers get the
        // create action.
        if (VolunteerUtils.stateLevelUsers(mPrefs.getUserRole()) && menu.findItem(R.id.action_create) == null) {
            getActivity().getMenuInflater().inflate(R.menu.create_menu, menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            //handle action bar item clicks here

            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;

            // The upload fragment is added on top and this one is only hidden, so its view and
            // database listener stay alive. The back stack entry lets back navigation show it
            // again. Arguments are set before commit, and the fragment attaches at commit.
            case R.id.action_create:
                Bundle mBundle = new Bundle();
                mBundle.putStringArrayList(BUN_CONTENT, listOfSubjects);
                Fragment fragment = new FragContentUpload();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.content_bank));
                transaction.hide(FragConbankFirebase.this);
                fragment.setArguments(mBundle);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unlike the subject listener, this read happens once. Later changes to a subject's items
     * appear only after another call, from a tap or from a rebuild of the subject list.
     */
    public void getContentMessages(final String child) {
        FirebaseDatabase.getInstance().getReference().child("content_bank").
                child(child).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d(TAG, "XXXXXXXXXX key "+dataSnapshot.getKey());
                Log.d(TAG, "XXXXXXXXXX value "+dataSnapshot.getValue());
                ArrayList<Content> model = new ArrayList<>();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    // Each child is mapped to Content and given its database key, which the delete
                    // dialog needs to address the node.
                    Content mContent = data.getValue(Content.class);
                    mContent.setKey(data.getKey());
                    model.add(mContent);
                }
                // The header names the subject even when it has no items.
                mTxtContent.setText("Content - " + child);
                setMessageContentLayout(model);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void setMessageContentLayout(ArrayList<Content> messages) {
        // With no items the recycler keeps its previous adapter, so the earlier subject's rows
        // stay visible.
        if (messages != null && messages.size() != 0) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            ContentMessageAdapter mContentMessageAdapter = new ContentMessageAdapter(mContext, messages, mContentListners);
            mRvContentMessage.setLayoutManager(mLayoutManager);
            mRvContentMessage.setItemAnimator(new DefaultItemAnimator());
            mRvContentMessage.setHasFixedSize(true);
            mContentMessageAdapter.notifyDataSetChanged();
            mRvContentMessage.setAdapter(mContentMessageAdapter);
        }
    }

    @Override
    public void clickOnItem(String mSub) {
        getContentMessages(mSub);
    }

    @Override
    public void contentLongClick(final Content mContent, final View mView, final ImageView imageView) {

        // Finishing an open mode first keeps at most one contextual bar. actionMode is assigned in
        // onCreateActionMode below.
        if (actionMode != null) {
            actionMode.finish();
        }
        getActivity().startActionMode(new ActionMode.Callback() {
            // Called when the action mode is created; startActionMode() was called
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Inflate a menu resource providing context menu items
                actionMode = mode;
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.share_copy_menu, menu);
                return true;
            }

            // Called each time the action mode is shown. Always called after onCreateActionMode, but
            // may be called multiple times if the mode is invalidated.
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Below HONEYCOMB the framework MenuItem has no setShowAsAction, so the compat
                // helper is used there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_forward),
                            MenuItemCompat.SHOW_AS_ACTION_NEVER);
                } else {
                    menu.findItem(R.id.action_forward).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                }
                // Delete is made visible only when the stored phone number passes
                // checkUserPhoneNumbers. Otherwise its visibility is whatever the share_copy_menu
                // resource sets.
                if (VolunteerUtils.checkUserPhoneNumbers(mPrefs.getPhoneNumber())) {
                    menu.findItem(R.id.action_delete).setVisible(true);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_delete),
                                MenuItemCompat.SHOW_AS_ACTION_NEVER);
                    } else {
                        menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    }
                }
                return true;
            }

            // Called when the user selects a contextual menu item
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_forward:
                        Log.d(TAG, " action delete");
                        onShareItem(imageView, mContent);
                        mode.finish(); // Action picked, so close the CAB
                        break;
                    case R.id.action_delete:
                        showDeleteAlertDialog(mContent);
                        mode.finish(); // Action picked, so close the CAB
                        break;
                    default:
                        break;
                }
                return false;
            }

            // Called when the user exits the action mode
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Runs however the mode ends, whether after an action or on dismissal, and resets
                // the long-pressed view's background to white.
                if (mView != null) {
                    mView.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    /**
     * Shares the image together with the message text when the row has an ImageView and a local
     * URI can be made from its bitmap. If the ImageView exists but no URI comes back, nothing is
     * shared. With no ImageView, only the text is sent.
     */
    public void onShareItem(ImageView view, Content mContent) {
        if (view != null) {
            // Get access to bitmap image from view
            Uri bmpUri = VolunteerUtils.getLocalBitmapUri(mContext, view);
            if (bmpUri != null) {
                // Construct a ShareIntent with link to image
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, mContent.getContentMessage());
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "#CBNArmy");
                shareIntent.setType("image/*");
                // Launch sharing dialog for image
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "#CBNArmy");
            shareIntent.putExtra(Intent.EXTRA_TEXT, mContent.getContentMessage());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        }
    }

    /**
     * The title is set both on resume and again on pause, so it reads the content bank title while
     * this screen is shown and as it goes to the background.
     */
    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.content_bank));
        super.onResume();
    }

    @Override
    public void onPause() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.content_bank));
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Detaches the persistent listener from onCreateView. Without this, later changes under
        // content_bank would call back into views that no longer exist.
        mFirebaseDatabaseReference.removeEventListener(mSubjectListener);
        super.onDestroyView();
    }

    void deleteForEveryone(String mKey, String mSub) {
        // Writing null removes the item node, and the persistent listener then rebuilds the
        // subjects. If this was a subject's last item, the database drops the empty subject key as
        // well, so the subject leaves the strip.
        mFirebaseDatabaseReference.child(mSub).child(mKey).setValue(null);
    }

    private void showDeleteAlertDialog(final Content mContent) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.delete_alert_dialog, null);
        TextView mTxtDeleteMe = view.findViewById(R.id.txt_delete_me);
        // Only delete-for-everyone and cancel are offered here; the delete-for-me option in the
        // shared layout is hidden.
        mTxtDeleteMe.setVisibility(View.GONE);
        TextView mTxtCancel = view.findViewById(R.id.txt_cancel);
        TextView mTxtDeleteForEveryOne = view.findViewById(R.id.txt_delete_for_every_one);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setView(view);
        final AlertDialog alert = alertDialog.create();

        mTxtDeleteForEveryOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the key stored by getContentMessages and the item's own subject field to
                // find the node.
                deleteForEveryone(mContent.getKey(), mContent.getContentSub());
                alert.dismiss();
            }
        });
        mTxtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        Window mWindow = alert.getWindow();
        // The window size is set before show, so the dialog fills the screen with its content
        // centered.
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setGravity(Gravity.CENTER);
        alert.show();
    }

}
