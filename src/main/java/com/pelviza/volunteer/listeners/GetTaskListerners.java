/*
 * Callback trio: two overloads deliver one TaskData or two, and the third delivers a List of
 * TaskData.
 */
package com.pelviza.volunteer.listeners;

import com.pelviza.volunteer.data.feedsdata.TaskData;

import java.util.List;

public interface GetTaskListerners {
    void getSingleTask(TaskData task);

    void getSingleTask(TaskData task, TaskData taskByValue);

    void getAllTAsk(List<TaskData> tasks);
}
