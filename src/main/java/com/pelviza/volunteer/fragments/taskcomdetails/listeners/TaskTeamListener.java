/*
 * Callback receiving the TaskTeamData of a tapped task team row.
 */
package com.pelviza.volunteer.fragments.taskcomdetails.listeners;

import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskTeamData;

public interface TaskTeamListener {
    void clickOnTaskTeam(TaskTeamData taskTeamData) ;
}
