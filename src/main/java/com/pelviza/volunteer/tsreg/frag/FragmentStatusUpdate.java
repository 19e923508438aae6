/*
 * Shows progress of a database download tracked by RegisterationProvider. A CursorLoader with id
 * 500 queries the provider's downloading-status URI. On each delivered cursor, onLoadFinished
 * reads db_status and progress_count from the first row and maps the status code to a message and
 * progress-bar state. A CursorLoader redelivers whenever the provider notifies a change on that
 * URI, so the screen follows the download.
 */
package com.pelviza.volunteer.tsreg.frag;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

public class FragmentStatusUpdate extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "FragmentStatusUpdate";
    private static final int LOADER_STATUS_PATTERN = 500;
    private View rootView;
    private TextView mStatus;
    private ProgressBar mProgressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_status_update, container, false);
        mStatus = (TextView) rootView.findViewById(R.id.txt_status);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        Log.d(TAG, "onCreate");
        // initLoader reuses an existing loader with id 500, for example after a configuration
        // change, and redelivers its last cursor instead of querying again.
        getLoaderManager().initLoader(LOADER_STATUS_PATTERN, null, this);
        return rootView;

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No projection, selection or sort order is given, so every column of every row is
        // returned; only the first row is read.
        return new CursorLoader(getActivity(),
                RegisterationProvider.URI_DB_DOWNLOADING_STATUS, null,
                null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor leaves the text and the bar exactly as they were.
        boolean dataAvailable = data != null && data.getCount() != 0 ? true : false;
        if (dataAvailable) {
            data.moveToFirst();
            int status = data.getInt(data.getColumnIndex("db_status"));
            Log.v(TAG, "status:" + status);
            // Codes -1, 0 and 10 show a message with the bar hidden, while 1 and 2 show the bar
            // with a stage-specific maximum. Any other code changes nothing.
            switch (status) {
                case -1:
                    mStatus.setText(getResources().getString(R.string.status_checking));
                    mProgressBar.setVisibility(View.GONE);
                    break;
                case 0:
                    mStatus.setText(getResources().getString(R.string.status_ok));
                    mProgressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    mStatus.setText(getResources().getString(R.string.status_downloading));
                    mProgressBar.setVisibility(View.VISIBLE);
                    // The download maximum is fixed at 10928. The "progress_count" value is
                    // measured against this maximum.
                    int total = 10928;
                    mProgressBar.setMax(total);
                    mProgressBar.setProgress(data.getInt(data.getColumnIndex("progress_count")));
                    break;
                case 2:
                    mStatus.setText(getResources().getString(R.string.status_unzipping));
                    // The bar is made visible only if it is not already, so moving from
                    // downloading to unzipping keeps the same bar.
                    if (mProgressBar.getVisibility() != View.VISIBLE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    // During unzipping progress_count is measured against 27747. For example, a
                    // count of 13873 fills about half the bar.
                    int totalUnZip = 27747;
                    mProgressBar.setMax(totalUnZip);
                    mProgressBar.setProgress(data.getInt(data.getColumnIndex("progress_count")));
                    break;
                case 10:
                    mStatus.setText(getResources().getString(R.string.status_err));
                    mProgressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }



    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
