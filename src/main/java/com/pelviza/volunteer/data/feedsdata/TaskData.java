package com.pelviza.volunteer.data.feedsdata;

/**
 * A task as the task listeners hand it on. No screen fills one: FragmentTasks keeps an unused list
 * of them and works with usertasks.Response instead.
 */
public class TaskData {
}
