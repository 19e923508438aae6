/*
 * Callback receiving the TaskListPojo of a tapped task list row.
 */
package com.pelviza.volunteer.fragments.taskcomdetails.listeners;

import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskListPojo;

public interface TaskListListener {
    void clickOnTaskItem(TaskListPojo taskListPojo) ;
}
