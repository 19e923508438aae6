/*
 * Lists events with their name, a location line, the event time, and a month and day taken from
 * the event date. Binding builds the location text from the district and the city or town. When an
 * EventsItemListener is present, clicking a row reports its event to it. A null list counts as
 * empty.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.events.CreateEvent;
import com.pelviza.volunteer.listeners.EventsItemListener;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "TaskAdapter";
    private Context mContext;
    private List<CreateEvent> eventsDataList;
    private EventsItemListener mEventsItemListener;

    public EventsAdapter(Context context, List<CreateEvent> eventsData, EventsItemListener eventsItemListener) {
        mContext = context;
        eventsDataList = eventsData;
        mEventsItemListener = eventsItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_items_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final CreateEvent event = eventsDataList.get(position);
        itemHolder.txtEventName.setText(event.getName());
        // District and city are shown together only when they differ. District "A" with city "B"
        // gives "A B", and district "A" with a null city gives "A". A null district, or one equal
        // to the city ignoring case, gives just the city, which may be null.
        if (event.getLocDist() != null && !event.getLocDist().equalsIgnoreCase(event.getLocCityTown())) {

            if (event.getLocCityTown() != null) {
                itemHolder.textLocation.setText(event.getLocDist() + " " + event.getLocCityTown());
            } else {
                itemHolder.textLocation.setText(event.getLocDist());
            }
        } else {
            itemHolder.textLocation.setText(event.getLocCityTown());
        }
        String eventDate = event.getEventDate();
        // Without a date the month and day views are not set, so they keep what the view last
        // showed.
        if (eventDate != null) {
            itemHolder.txtMonth.setText(VolunteerUtils.getMonth(eventDate));
            itemHolder.txtDay.setText(VolunteerUtils.getDay(eventDate));
        }
        String eventTime = event.getEventTime();
        itemHolder.textTime.setText(eventTime);
        // The listener is fixed at construction, so either every row gets a click handler here or
        // none does.
        if (mEventsItemListener != null) {
            itemHolder.bind(event, mEventsItemListener);
        }
    }

    @Override
    public int getItemCount() {
        if (eventsDataList != null) {
            return eventsDataList.size();
        }
        return 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtEventName;
        TextView textTime;
        TextView textLocation;
        TextView txtMonth;
        TextView txtDay;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtEventName = itemView.findViewById(R.id.txt_event_name);
            textTime = itemView.findViewById(R.id.txt_time);
            textLocation = itemView.findViewById(R.id.txt_location);
            txtMonth = itemView.findViewById(R.id.txt_month);
            txtDay = itemView.findViewById(R.id.txt_day);
        }

        /**
         * Replaces the row's click handler so that a recycled row reports the event it now shows.
         */
        public void bind(final CreateEvent eventsData, final EventsItemListener eventsItemListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    eventsItemListener.clickOnEventItem(eventsData);
                }
            });

        }

    }

}
