package com.pelviza.volunteer.data.feedsdata.myten;

/**
 * One app user of an AppUserList. Nothing reads an AppUserList: the My Ten screens work with
 * AssigenUserList and AssinedUsers instead.
 */
public class ResultInfo {
}
