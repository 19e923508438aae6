/*
 * RecyclerView adapter that shows one row per party, with a candidate label and an editable vote
 * count, and gathers the counts into a map keyed by candidate id. The constructor seeds that map
 * with a zero-vote entry for each candidate in the given round. Each row's EditText has its own
 * TextWatcher. Binding points the watcher at the row's candidate before setting the text, and
 * every edit replaces that candidate's map entry. getVoterInfoList copies the map's values out.
 */
package com.pelviza.volunteer.result;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelviza.volunteer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartiesAdapter extends RecyclerView.Adapter<PartiesAdapter.ViewHolder> {

    private static final String TAG = "PartiesAdapter";
    private List<PartiesData> partiesList;
    /**
     * One entry per candidate id, so rows that share an id share one count. The constructor and
     * the watchers write it; onBindViewHolder and getVoterInfoList read it.
     */
    private HashMap<Integer, VotesResult> canIdHashMap;
    private int roundId;

    public PartiesAdapter(Context context,
                          List<PartiesData> partiesList,int roundId) {
        this.partiesList = partiesList;
        canIdHashMap = new HashMap<>();
            // Seeding means a candidate whose field is never touched still appears in
            // getVoterInfoList with 0 votes.
            for (PartiesData data : partiesList) {
                VotesResult votesResult = new VotesResult();
                votesResult.setRound(roundId);
                votesResult.setCandidateId(data.getCandidateId());
                votesResult.setVotes(0);
                canIdHashMap.put(data.getCandidateId(), votesResult);

            }

            // Kept for the watchers, which stamp it on each new entry they build.
            this.roundId=roundId;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.field, parent, false);
        // Each holder gets its own watcher, which stays attached to its EditText through every
        // recycle of that holder.
        return new ViewHolder(view, new MyCustomEditTextListener());
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        PartiesData party = partiesList.get(position);
        String name = party.getPartyName();
        holder.mTxtpartyname.setText(name + " - " + party.getCandidtaeName());
        // This must come before setText below. setText fires the watcher, and if the old id were
        // still set, a recycled row would write its new text under the previous candidate.
        holder.myCustomEditTextListener.setCandidateId(party.getCandidateId());
        VotesResult votesResult=canIdHashMap.get(party.getCandidateId());
        if(votesResult != null)
        {
            // Showing the stored count means a row scrolled back into view shows what was typed,
            // not what the recycled view held. The watcher then stores the same number again.
            holder.mEdtcount.setText(""+votesResult.getVotes());
        }
        else{
            holder.mEdtcount.setText("0");
        }



    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return null == partiesList ? 0 : partiesList.size();
    }

    public ArrayList<VotesResult> getVoterInfoList() {
        Log.d(TAG," HasMdp"+canIdHashMap.toString());
        // Returns a new list in HashMap iteration order, not party order.
        return new ArrayList<VotesResult>(canIdHashMap.values());
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTxtpartyname;
        public EditText mEdtcount;

        public MyCustomEditTextListener myCustomEditTextListener;

        public ViewHolder(View itemView, MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);
            mTxtpartyname = (TextView) itemView.findViewById(R.id.party_name);
            mEdtcount = (EditText) itemView.findViewById(R.id.party_count);

            this.myCustomEditTextListener = myCustomEditTextListener;
            mEdtcount.addTextChangedListener(myCustomEditTextListener);
        }
    }

    /**
     * Recycler view scrolling causes problems with old data shown in the edittext
     * To avoid that we use a custom text watcher to deal with scrolling
     */

    private class MyCustomEditTextListener implements TextWatcher {
        private int candidateId;
        VotesResult votesResult;
        int votes=0;

        public void setCandidateId(int candidateId) {
            this.candidateId = candidateId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Builds a new entry for each edit, stamped with the bound candidate and the adapter's
            // round. Because afterTextChanged stores this new object, lists already returned by
            // getVoterInfoList keep their old entries.
            votesResult = new VotesResult();
            votesResult.setCandidateId(candidateId);
            votesResult.setRound(roundId);

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // An emptied field resets the count to zero. Input
            // that is not a whole number within int range makes parseInt throw.
            if (s != null && s.length() != 0) {
                votes=Integer.parseInt(s.toString());
            } else {
                votes=0;
            }


        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing 4 then 2 into an empty field stores 4, then 42, and clearing the
            // field stores 0. Either way the map keeps a single entry for that candidate.
            votesResult.setVotes(votes);
            if (canIdHashMap.containsKey(candidateId)) {
                canIdHashMap.remove(candidateId);
                canIdHashMap.put(candidateId, votesResult);
            } else {
                canIdHashMap.put(candidateId, votesResult);
            }
        }
    }
}
