/*
 * Shows a list of task items, each row displaying the item's title from
 * R.layout.task_list_item_layout. Tapping a row passes that row's TaskListPojo to the
 * TaskListListener given to the constructor. The list is held by reference and read by position on
 * every bind, so the caller must call a notify method after changing it.
 */
package com.pelviza.volunteer.fragments.taskcomdetails.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskListPojo;
import com.pelviza.volunteer.fragments.taskcomdetails.listeners.TaskListListener;

import java.util.ArrayList;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * getItemCount treats a null list as empty, so no row is ever bound against a null list.
     */
    private ArrayList<TaskListPojo> taskListPojos;
    private TaskListListener mTaskListListener ;

    public TaskListAdapter(Context mContext, ArrayList<TaskListPojo> taskListPojos,
                           TaskListListener taskListener) {
        this.mContext = mContext;
        this.taskListPojos = taskListPojos;
        this.mTaskListListener = taskListener ;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's params be applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.task_list_item_layout, viewGroup, false);
        return new TaskListAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rv, int i) {
        TaskListAdapter.ItemViewHolder holder = (TaskListAdapter.ItemViewHolder) rv;
        final TaskListPojo taskListPojo = taskListPojos.get(i);
        holder.txtTaskName.setText(taskListPojo.getTitle());
        holder.bind(taskListPojo , mTaskListListener );
    }

    @Override
    public int getItemCount() {
        return taskListPojos == null ? 0 : taskListPojos.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView txtTaskName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtTaskName = itemView.findViewById(R.id.txt_task_name);
        }

        /**
         * A new click listener is set on every bind, so a recycled row reports the item it shows
         * now, not the one it first held.
         */
        public void bind(final TaskListPojo taskListPojo , final TaskListListener taskListListener){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taskListListener.clickOnTaskItem(taskListPojo);
                }
            });
        }
    }
}
