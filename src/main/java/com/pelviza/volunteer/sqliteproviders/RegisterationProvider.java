/*
 * Serves app data through content URIs, each routed by one static UriMatcher code to a table in
 * one of two SQLite databases. The local app database from VolunteerHelper holds invite friends,
 * event photos, content, looking, my-ten, assigns, constituency, discussion and constituency-list
 * rows. A location database holds ap_list and ts_div_colony. It comes from RegisterationHelper
 * until mMetroDbStatus becomes STATUS_OK, and from mDownloadHelper after that. onCreate queues one
 * UpdateTask and starts UpdateThread, which checks the server's database version, builds a
 * MetroHelper with this provider as an argument, and fills invite_friends from the server and
 * device contacts. updateScheduleDbStatus and updateScheduleElectionDbStatus store the status
 * values that query later reads.
 */
package com.pelviza.volunteer.sqliteproviders;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.pelviza.volunteer.data.feedsdata.Constants;
import com.pelviza.volunteer.data.feedsdata.invitefreinds.Friends;
import com.pelviza.volunteer.data.feedsdata.invitefreinds.InviteFriendsList;
import com.pelviza.volunteer.data.feedsdata.rewardsdetails.RewardDetails;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.tsreg.data.ConPojo;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONObject;

/**
 * The String constants ending in %s are patterns. Their placeholders stand for the path segments
 * that the matching query cases read back, each counted from the last segment.
 */
public class RegisterationProvider extends ContentProvider {
    private static final String TAG = "RegisterationProvider";

    /**
     * Must equal the authority this provider is registered under, or the resolver will not route
     * any of the URIs below to it.
     */
    public static final String AUTHORITY = "com.pelviza.volunteer.sqliteproviders.RegisterationProvider";
    /**
     * Routed to CODE_DISCUSSION_UPDATE, so it is only useful with update(); query returns null for
     * it.
     */
    public static final Uri URI_DISCUSSION_UPDATE = Uri.parse("content://" + AUTHORITY + "/discussion_board/update");

    /**
     * Returns every ap_list row from the current location database. The caller's selection is
     * applied.
     */
    public static final Uri URI_GETT_ALL_PATTERN = Uri.parse("content://" + AUTHORITY + "/all_details");

    private static final String AP_LIST = "all_details";
    private static final int CODE_ALL = 3001;

    private static final String LIST_DATA_BY_STATE_DISTRICT = "all_details/district";
    /**
     * One placeholder, the state name. query runs it through Uri.decode and returns one row per
     * district_name.
     */
    public static String URI_LIST_DATA_BY_STATE_DISTRICT = "content://" + AUTHORITY + "/" + LIST_DATA_BY_STATE_DISTRICT + "/%s";
    private static final int CODE_BY_STATE_DISTRICT = 3002;

    private static final String LIST_BY_STATE_DISTRICT_CON = "all_details/dis/con";
    /**
     * Two placeholders, state then district. query reads the state at the second-to-last segment
     * and the district at the last.
     */
    public static String URI_LIST_BY_STATE_DISTRICT_CON = "content://" + AUTHORITY + "/" + LIST_BY_STATE_DISTRICT_CON + "/%s/%s";
    private static final int CODE_BY_STATE_DISTRICT_CONSTINTUCY = 3003;

    private static final String LIST_BY_STATE_DIS_CON_MANDAL = "/dis/con/mandal";
    /**
     * Three placeholders: state, district and constituency. The result has one row per mandal.
     */
    public static String URI_LIST_BY_STATE_DIS_CON_MANDAL = "content://" + AUTHORITY + "/" + LIST_BY_STATE_DIS_CON_MANDAL + "/%s/%s/%s";
    private static final int CODE_BY_STATE_DISTRICT_CON_MANDL = 3004;


    private static final String LIST_BY_STATE_DIS_CON_MANDAL_VILL = "vill";
    /**
     * Four placeholders: state, district, constituency and mandal. The result has one row per
     * village, sorted by village name.
     */
    public static String URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL = "content://" + AUTHORITY + "/" + LIST_BY_STATE_DIS_CON_MANDAL_VILL + "/%s/%s/%s/%s";
    /**
     * Five placeholders, ending with the village. It matches AP_LIST followed by five wildcards,
     * which shares CODE_BY_STE_DIS_CON_MAN_VILL_POSITION with the vill pattern, ordered by _id.
     */
    public static String URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL_PATTERN = "content://" + AUTHORITY + "/" + AP_LIST + "/%s/%s/%s/%s/%s";
    private static final int CODE_BY_STE_DIS_CON_MAN_VILL = 3005;
    private static final int CODE_BY_STE_DIS_CON_MAN_VILL_POSITION = 3006;

    private static final String LIST_BY_SEARCH = "all_details/search";
    /**
     * Two placeholders: the search text first, then the column to search. For example, "gun" and
     * "district_name" give the path all_details/search/gun/district_name.
     */
    public static String URI_LIST_SEARCH_STATES = "content://" + AUTHORITY + "/" + LIST_BY_SEARCH + "/%s/%s";
    private static final int CODE_STATES_SEARCH = 3007;
    /*invite friends*/

    private static final String INVITE_FRIENDS_SINGLE = "invite_friends/single";
    /**
     * Query by phone fragment. The last segment is matched with LIKE and wrapped in % on both
     * sides.
     */
    private static final int CODE_INVITE_DATA_BY_ID = 4002;

    private static final String INVITE_FRIENDS_ALL = "invite_friends/all";
    /**
     * Insert code for a single invite-friends row. The insert case sends no notification of its
     * own and relies on the notification that follows every insert.
     */
    private static final int CODE_INSERT_FRIENDS = 4001;
    private static final String INVITE_FRIENDS = "invite_friends";
    private static final int CODE_INVITE_FRIENDS_ALL = 4003;

    /**
     * One placeholder, the phone fragment. It resolves through INVITE_FRIENDS_SINGLE plus a
     * wildcard to CODE_INVITE_DATA_BY_ID.
     */
    public static String URI_INVITE_DATA_PATTERN = "content://" + AUTHORITY + "/" + INVITE_FRIENDS + "/single/%s";
    /**
     * The insert target used by insertFriends for each friend fetched by UpdateThread.
     */
    public static Uri URI_INVITE_INSERT_DATA_SINGLE = Uri.parse("content://" + AUTHORITY + "/" + INVITE_FRIENDS_SINGLE);
    /**
     * Lists all invite_friends rows. getInviteFriendsCount counts through it, and every call to
     * insert notifies it, whatever table that call wrote to.
     */
    public static Uri URI_INVITE_INSERT_DATA_ALL = Uri.parse("content://" + AUTHORITY + "/" + INVITE_FRIENDS_ALL);

    private static final String INVITE_FRIENDS_DELETE = "invite_friends/delete";
    /**
     * Deletes invite_friends rows matching the caller's selection, then notifies
     * URI_INVITE_INSERT_DATA_ALL.
     */
    public static Uri URI_INVITE_FRIENDS_DELETE_SINGLE = Uri.parse("content://" + AUTHORITY + "/" + INVITE_FRIENDS_DELETE);
    private static final int CODE_INVITE_FRIENDS_DELETE = 4004;

    private static final String EVENTS_PHOTOS_SINGLE = "event_photos/single";
    private static final int CODE_EVENT_INSERT = 5001;
    /**
     * Insert target for events_photos. Each insert notifies URI_EVENTS_DATA_ALL.
     */
    public static Uri URI_EVENTS_INSERT_DATA_SINGLE = Uri.parse("content://" + AUTHORITY + "/" + EVENTS_PHOTOS_SINGLE);

    private static final String EVENTS_PHOTOS = "event_photos";
    /**
     * One placeholder, the event id, compared for equality with event_id. It resolves through
     * EVENTS_PHOTOS_SINGLE plus a wildcard.
     */
    public static String URI_EVENTS_DATA_PATTERN = "content://" + AUTHORITY + "/" + EVENTS_PHOTOS + "/single/%s";
    private static final int CODE_EVENTS_SINGLE = 5002;

    private static final String EVENTS_PHOTOS_ALL = "event_photos/all";
    /**
     * Lists events_photos rows. The caller's selection is applied, but without selectionArgs.
     */
    public static Uri URI_EVENTS_DATA_ALL = Uri.parse("content://" + AUTHORITY + "/" + EVENTS_PHOTOS_ALL);
    private static final int CODE_EVENTS_ALL = 5003;


    private static final String CONTENT_DATA_SINGLE = "content_data/single";
    /**
     * Insert target for the content_data table. Each insert notifies URI_CONTENT_DATA_ALL.
     */
    public static Uri URI_CONTENT_INSERTS_DATA_SINGLE = Uri.parse("content://" + AUTHORITY + "/" + CONTENT_DATA_SINGLE);
    private static final int CODE_CONTENT_INSERT = 6001;

    private static final String CONTENT_DATA_ALL = "content_data/all";
    private static final int CODE_CONTENT_ALL = 6002;
    private static final String CONTENT_DATA = "content_data";
    /**
     * Lists content_data rows that match the caller's selection.
     */
    public static Uri URI_CONTENT_DATA_ALL = Uri.parse("content://" + AUTHORITY + "/" + CONTENT_DATA_ALL);

    public static final String CONTENT_DATA_DELETE = "content_data/delete";
    /**
     * Deletes content_data rows by the caller's selection. A null selection removes every row.
     */
    public static Uri URI_CONTENT_DELETE_SINGLE = Uri.parse("content://" + AUTHORITY + "/" + CONTENT_DATA_DELETE);
    public static final int CODE_CONTENT_DELETE = 6003;


    private static final String LOOKING_DATA_SINGLE = "looking_data/single";
    /**
     * Insert target for the looking_data table. Each insert notifies URI_LOOKING_DATA_ALL.
     */
    public static Uri URI_LOOKING_INSERTS_DATA_SINGLE = Uri.parse("content://" + AUTHORITY + "/" + LOOKING_DATA_SINGLE);
    private static final int CODE_LOOKING_INSERT = 7001;

    private static final String LOOKING_DATA_ALL = "looking_data/all";
    private static final int CODE_LOOKING_ALL = 7002;
    private static final String LOOKING_DATA = "looking_data";
    /**
     * Lists looking_data rows that match the caller's selection.
     */
    public static Uri URI_LOOKING_DATA_ALL = Uri.parse("content://" + AUTHORITY + "/" + LOOKING_DATA_ALL);

    public static final String LOOKING_DATA_DELETE = "looking_data/delete";
    /**
     * Deletes looking_data rows by the caller's selection, then notifies URI_LOOKING_DATA_ALL.
     */
    public static Uri URI_LOOKING_DELETE_SINGLE = Uri.parse("content://" + AUTHORITY + "/" + LOOKING_DATA_DELETE);
    public static final int CODE_LOOKING_DELETE = 7003;

    private static final String MY_TEN_DATA_SINGLE = "my_ten/single";
    /**
     * Insert target for my_ten_table. Each insert notifies URI_MY_TEN_DATA_ALL.
     */
    public static Uri URI_MY_TEN_INSERTS_DATA_SINGLE = Uri.parse("content://" + AUTHORITY + "/" + MY_TEN_DATA_SINGLE);
    private static final int CODE_MY_TEN_INSERT = 8001;

    private static final String MY_TEN_DATA_ALL = "my_ten/all";
    private static final int CODE_MY_TEN_ALL = 8002;
    private static final String MY_TEN = "my_ten";
    /**
     * Lists app users from my_ten_table with a condition set by the user role. The caller's
     * selection is replaced by that condition.
     */
    public static Uri URI_MY_TEN_DATA_ALL = Uri.parse("content://" + AUTHORITY + "/" + MY_TEN_DATA_ALL);

    private static final String MY_TEN_DATA_ALL_WITHOUT_NOTIFY = "my_ten/withoutnotify";
    /**
     * Reads my_ten_table with the caller's own selection and no role filter. Cursors from it are
     * only refreshed by notifications sent for this exact URI.
     */
    public static Uri URI_MY_TEN_DATA_ALL_WITHOUT_NOTIFIY = Uri.parse("content://" + AUTHORITY + "/" + MY_TEN_DATA_ALL_WITHOUT_NOTIFY);
    private static final int CODE_MY_TEN_WITH_OUT_NOTIFY = 8006;

    private static final int CODE_MY_TEN_CHECK = 8003;
    /**
     * One placeholder, the mobile number, compared for equality with mobile_number.
     */
    public static String URI_MY_TEN_CHECK_PHONE_NUMBER = "content://" + AUTHORITY + "/" + MY_TEN_DATA_SINGLE + "/%s";

    private static final String MY_TEN_DATA_UPDATE = "my_ten/update";
    /**
     * Updates the row whose mobile_number equals the mobile_number inside the supplied values.
     */
    public static final Uri URI_MY_TEN_UPDATE = Uri.parse("content://" + AUTHORITY + "/" + MY_TEN_DATA_UPDATE);
    private static final int CODE_MY_TEN_UPDATE = 8004;

    private static final String MY_TEN_DATA_UPDATE_ALL_RESET = "my_ten/updateALL";
    /**
     * Writes the supplied values to every row of my_ten_table and sends no change notification.
     */
    public static final Uri URI_MY_TEN_UPDATE_ALL_RESET = Uri.parse("content://" + AUTHORITY + "/" + MY_TEN_DATA_UPDATE_ALL_RESET);
    private static final int CODE_MY_TEN_UPADATE_ALL_RESET = 8007;

    private static final String MY_APP_USER_ALL = "my_ten/myAppAllUsers";
    /**
     * Reads my_ten_table with the caller's selection and selection arguments.
     */
    public static Uri URI_MY_APP_DATA_ALL = Uri.parse("content://" + AUTHORITY + "/" + MY_APP_USER_ALL);
    private static final int CODE_MY_APP_USERS = 8005;

    // my assigns


    private static final String MY_ASSIGNS_SINGLE = "my_assigns/single";
    /**
     * Insert target for my_assigen_table. Each insert notifies URI_MY_ASSIGNS_DATA_ALL.
     */
    public static Uri URI_MY_ASSIGNS_INSERTS_DATA_SINGLE = Uri.parse("content://" + AUTHORITY + "/" + MY_ASSIGNS_SINGLE);
    private static final int CODE_MY_ASSIGNS_INSERT = 9001;

    private static final String MY_ASSIGNS_ALL = "my_assigns/all";
    private static final int CODE_MY_ASSIGNS_ALL = 9002;
    private static final String MY_ASSIGNS = "my_assigns";
    /**
     * Lists my_assigen_table rows using the caller's selection and arguments.
     */
    public static Uri URI_MY_ASSIGNS_DATA_ALL = Uri.parse("content://" + AUTHORITY + "/" + MY_ASSIGNS_ALL);

    private static final String MY_ASSIGN_DELETE = "my_assigns/delete";
    /**
     * Deletes my_assigen_table rows by the caller's selection, then notifies
     * URI_MY_ASSIGNS_DATA_ALL.
     */
    public static final Uri URI_MY_ASSIGNS_DELETE = Uri.parse("content://" + AUTHORITY + "/" + MY_ASSIGN_DELETE);
    private static final int CODE_MY_ASSIGNS_DELETE = 9003;

    // my constituncey section

    private static final String CON_USER_SINGLE = "con_user/single";
    /**
     * Insert target for constituncey_data. This insert case sends no constituency-specific
     * notification.
     */
    public static Uri URI_CONSTITUNCEY_INSERTS_DATA_SINGLE = Uri.parse("content://" + AUTHORITY + "/" + CON_USER_SINGLE);
    private static final int CODE_CON_INSERT = 10001;

    private static final String CON_USER_ALL = "con_user/all";
    private static final int CODE_CON_ALL = 10002;
    private static final String CON_USER = "con_user";
    /**
     * Lists constituncey_data rows. The caller's sortOrder is ignored.
     */
    public static Uri URI_CONSTITUNCEY_DATA_ALL = Uri.parse("content://" + AUTHORITY + "/" + CON_USER_ALL);

    private static final String CON_USER_LAST_ONE = "con_user/lastone";
    private static final int CODE_CON_LAST_ONE = 10003;
    /**
     * Returns only the constituncey_data row with the highest _id, because the ordering and limit
     * are placed inside the table string.
     */
    public static Uri URI_CONSTITUNCEY_DATA_LAST_ONE = Uri.parse("content://" + AUTHORITY + "/" + CON_USER_LAST_ONE);

    /**
     * One placeholder, the phone number, compared for equality with phone_number in
     * constituncey_data.
     */
    public static String URI_CON_CHECK_PHONE_NUMBER = "content://" + AUTHORITY + "/" + CON_USER_SINGLE + "/%s";
    private static final int CODE_CON_CHECK_PHONE_NUMBER = 10004;

    private static final String CON_USER_DATA_UPDATE = "con_user/update";
    /**
     * Updates constituncey_data rows keyed by the phone_number carried in the values.
     */
    public static final Uri URI_CON_USER_UPDATE = Uri.parse("content://" + AUTHORITY + "/" + CON_USER_DATA_UPDATE);
    private static final int CODE_CON_USER_UPDATE = 10005;


    private static final String DISCUSSION_BOARD_UPDATE = "discussion_board/update";
    private static final String DISCUSSION_BOARD_SINGLE = "discussion_board/single";
    /**
     * Insert target for the disnotificount table. Each insert notifies URI_DISCUSSION_DATA_ALL.
     */
    public static Uri URI_DISCUSSION_INSERTS_DATA_SINGLE = Uri.parse("content://" + AUTHORITY + "/" + DISCUSSION_BOARD_SINGLE);

    /**
     * The match codes only have to differ from one another within sUriMatcher. Small numbers such
     * as 101 do not clash with the 3001 to 10005 ranges.
     */
    private static final int CODE_DISCUSSION_INSERT = 101;
    private static final String DISCUSSION_BOARD_ALL = "discussion_board/all";
    /**
     * Lists disnotificount rows using the caller's selection and arguments.
     */
    public static Uri URI_DISCUSSION_DATA_ALL = Uri.parse("content://" + AUTHORITY + "/" + DISCUSSION_BOARD_ALL);

    private static final int CODE_DISCUSSION_ALL = 102;
    private static final String DISCUSSION_BOARD = "discussion_board";

    private static final int CODE_DISCUSSION_SINGLE = 103;
    /**
     * One placeholder, the phone number, compared for equality with phone_number in
     * disnotificount.
     */
    public static String URI_DISCUSSION_CHECK_PHONE_NUMBER = "content://" + AUTHORITY + "/" + DISCUSSION_BOARD_SINGLE + "/%s";

    private static final int CODE_DISCUSSION_UPDATE = 104;


    private static final String TS_DIV_COLONY_BASED_ON_DIV = "ts_div_colony/division";
    /**
     * One placeholder, the division name. It is decoded and gives distinct rows, one per
     * colony_name, from the location database.
     */
    public static String URI_TS_DIV_COLONY_BY_DIV = "content://" + AUTHORITY + "/" + TS_DIV_COLONY_BASED_ON_DIV + "/%s";
    private static final String TS_DIV_COLONY = "ts_div_colony";
    private static final int CODE_GET_TS_DIV_COLONY = 201;

    private static final String TS_CON_WITH_OUT_DIS = "ts_all/con";
    /**
     * One placeholder, the state name. It gives one ap_list row per constituency, with no district
     * filter.
     */
    public static String URI_TS_CON_WITH_DIS = "content://" + AUTHORITY + "/" + TS_CON_WITH_OUT_DIS + "/%s";
    private static final String TS_ALL = "ts_all";
    private static final int CODE_TS_CON_BASED_WITH_OUT_DIST = 301;

    private static final int CODE_TS_CONS_LIST_INSERT = 401;
    private static final String TS_CON_INSERT = "conlist/single";
    private static final int CODE_TS_CONS_LIST_ALL = 402;
    private static final String TS_CON_ALL = "conlist";
    /**
     * Lists ts_con_list_table. The caller's selection and sort order are both ignored.
     */
    public static Uri URI_TS_CON_DATA_ALL = Uri.parse("content://" + AUTHORITY + "/" + TS_CON_ALL);
    /**
     * Insert target used by insertConList. Each insert notifies URI_TS_CON_DATA_ALL.
     */
    public static Uri URI_TS_CON_INSERTS_DATA_SINGLE = Uri.parse("content://" + AUTHORITY + "/" + TS_CON_INSERT);


    public static final String DB_STATUS = "db_status";
    private static final int CODE_DB_STATUS = 601;
    /**
     * Query returns a single-row MatrixCursor holding mElectionDbStatus and mProgressCount.
     * updateScheduleElectionDbStatus notifies this URI.
     */
    public static final Uri URI_DB_DOWNLOADING_STATUS = Uri.parse("content://" + AUTHORITY + "/" + DB_STATUS);


    /**
     * Set in onCreate. The worker thread, the helpers and the resolver calls all rely on it.
     */
    private Context mContext;

    /**
     * Static, so every instance of the provider shares the same routing table built in the static
     * block.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * The location database used while mMetroDbStatus is anything other than STATUS_OK.
     */
    private RegisterationHelper DbManager;
    private VolunteerPrefernces mPrefs;
    /**
     * Built on UpdateThread. query reads it only after mMetroDbStatus is STATUS_OK.
     */
    private MetroHelper mDownloadHelper;
    /**
     * Starts at STATUS_UNINITIALIZED in onCreate and is changed only by updateScheduleDbStatus.
     */
    private int mMetroDbStatus;
    /**
     * Together with mProgressCount, stays 0 until updateScheduleElectionDbStatus is called. The
     * CODE_DB_STATUS row reports these two values.
     */
    private int mElectionDbStatus;
    private int mProgressCount;
    /**
     * The version number read from the server response. updateScheduleDbStatus saves it to
     * preferences on the first successful load of a fresh download.
     */
    private int serverDBVersion;

    /**
     * Opens the local app database that holds every writable table served here.
     */
    private VolunteerHelper volunteerHelper;
    static {
        // Each registered path maps to exactly one code. The vill and all_details five-wildcard
        // paths both map to CODE_BY_STE_DIS_CON_MAN_VILL_POSITION, so query handles them alike.
        sUriMatcher.addURI(AUTHORITY, AP_LIST, CODE_ALL);
        sUriMatcher.addURI(AUTHORITY, LIST_DATA_BY_STATE_DISTRICT + "/*", CODE_BY_STATE_DISTRICT);
        sUriMatcher.addURI(AUTHORITY, LIST_BY_STATE_DISTRICT_CON + "/*/*", CODE_BY_STATE_DISTRICT_CONSTINTUCY);
        sUriMatcher.addURI(AUTHORITY, LIST_BY_STATE_DIS_CON_MANDAL + "/*/*/*", CODE_BY_STATE_DISTRICT_CON_MANDL);
        sUriMatcher.addURI(AUTHORITY, LIST_BY_STATE_DIS_CON_MANDAL_VILL + "/*/*/*/*", CODE_BY_STE_DIS_CON_MAN_VILL);
        sUriMatcher.addURI(AUTHORITY, LIST_BY_STATE_DIS_CON_MANDAL_VILL + "/*/*/*/*/*", CODE_BY_STE_DIS_CON_MAN_VILL_POSITION);
        sUriMatcher.addURI(AUTHORITY, LIST_BY_SEARCH + "/*/*", CODE_STATES_SEARCH);
        sUriMatcher.addURI(AUTHORITY, AP_LIST + "/*/*/*/*/*", CODE_BY_STE_DIS_CON_MAN_VILL_POSITION);
        sUriMatcher.addURI(AUTHORITY, INVITE_FRIENDS_SINGLE + "/*", CODE_INVITE_DATA_BY_ID);
        sUriMatcher.addURI(AUTHORITY, INVITE_FRIENDS_SINGLE, CODE_INSERT_FRIENDS);
        sUriMatcher.addURI(AUTHORITY, INVITE_FRIENDS_ALL, CODE_INVITE_FRIENDS_ALL);
        sUriMatcher.addURI(AUTHORITY, EVENTS_PHOTOS_SINGLE, CODE_EVENT_INSERT);
        sUriMatcher.addURI(AUTHORITY, EVENTS_PHOTOS_SINGLE + "/*", CODE_EVENTS_SINGLE);
        sUriMatcher.addURI(AUTHORITY, EVENTS_PHOTOS_ALL, CODE_EVENTS_ALL);
        sUriMatcher.addURI(AUTHORITY, CONTENT_DATA_SINGLE, CODE_CONTENT_INSERT);
        sUriMatcher.addURI(AUTHORITY, CONTENT_DATA_ALL, CODE_CONTENT_ALL);
        sUriMatcher.addURI(AUTHORITY, CONTENT_DATA_DELETE, CODE_CONTENT_DELETE);
        sUriMatcher.addURI(AUTHORITY, LOOKING_DATA_SINGLE, CODE_LOOKING_INSERT);
        sUriMatcher.addURI(AUTHORITY, LOOKING_DATA_ALL, CODE_LOOKING_ALL);
        sUriMatcher.addURI(AUTHORITY, LOOKING_DATA_DELETE, CODE_LOOKING_DELETE);
        sUriMatcher.addURI(AUTHORITY, INVITE_FRIENDS_DELETE, CODE_INVITE_FRIENDS_DELETE);
        sUriMatcher.addURI(AUTHORITY, MY_TEN_DATA_SINGLE, CODE_MY_TEN_INSERT);
        sUriMatcher.addURI(AUTHORITY, MY_TEN_DATA_ALL, CODE_MY_TEN_ALL);
        sUriMatcher.addURI(AUTHORITY, MY_TEN_DATA_ALL_WITHOUT_NOTIFY, CODE_MY_TEN_WITH_OUT_NOTIFY);
        sUriMatcher.addURI(AUTHORITY, MY_TEN_DATA_SINGLE + "/*", CODE_MY_TEN_CHECK);
        sUriMatcher.addURI(AUTHORITY, MY_TEN_DATA_UPDATE, CODE_MY_TEN_UPDATE);
        sUriMatcher.addURI(AUTHORITY, MY_APP_USER_ALL, CODE_MY_APP_USERS);
        sUriMatcher.addURI(AUTHORITY, MY_TEN_DATA_UPDATE_ALL_RESET, CODE_MY_TEN_UPADATE_ALL_RESET);
        sUriMatcher.addURI(AUTHORITY, MY_ASSIGNS_SINGLE, CODE_MY_ASSIGNS_INSERT);
        sUriMatcher.addURI(AUTHORITY, MY_ASSIGNS_ALL, CODE_MY_ASSIGNS_ALL);
        sUriMatcher.addURI(AUTHORITY, MY_ASSIGN_DELETE, CODE_MY_ASSIGNS_DELETE);
        sUriMatcher.addURI(AUTHORITY, CON_USER_SINGLE, CODE_CON_INSERT);
        sUriMatcher.addURI(AUTHORITY, CON_USER_ALL, CODE_CON_ALL);
        sUriMatcher.addURI(AUTHORITY, CON_USER_LAST_ONE, CODE_CON_LAST_ONE);
        sUriMatcher.addURI(AUTHORITY, CON_USER_SINGLE + "/*", CODE_CON_CHECK_PHONE_NUMBER);
        sUriMatcher.addURI(AUTHORITY, CON_USER_DATA_UPDATE, CODE_CON_USER_UPDATE);
        sUriMatcher.addURI(AUTHORITY, DISCUSSION_BOARD_SINGLE, CODE_DISCUSSION_INSERT);
        sUriMatcher.addURI(AUTHORITY, DISCUSSION_BOARD_ALL, CODE_DISCUSSION_ALL);
        sUriMatcher.addURI(AUTHORITY, DISCUSSION_BOARD_SINGLE + "/*", CODE_DISCUSSION_SINGLE);
        sUriMatcher.addURI(AUTHORITY, DISCUSSION_BOARD_UPDATE, CODE_DISCUSSION_UPDATE);
        sUriMatcher.addURI(AUTHORITY, TS_DIV_COLONY_BASED_ON_DIV + "/*", CODE_GET_TS_DIV_COLONY);
        sUriMatcher.addURI(AUTHORITY, TS_CON_WITH_OUT_DIS + "/*", CODE_TS_CON_BASED_WITH_OUT_DIST);
        sUriMatcher.addURI(AUTHORITY, TS_CON_ALL, CODE_TS_CONS_LIST_ALL);
        sUriMatcher.addURI(AUTHORITY, TS_CON_INSERT, CODE_TS_CONS_LIST_INSERT);
        sUriMatcher.addURI(AUTHORITY, DB_STATUS, CODE_DB_STATUS);
    }
    /**
     * Capacity 7. startAllTask uses offer, which returns false without blocking, so a task added
     * while the queue is full is dropped.
     */
    public ArrayBlockingQueue<UpdateTask> mUpdate;

    /**
     * Flags telling UpdateThread which jobs to run. Both default to false, and startAllTask sets
     * both to true.
     */
    public class UpdateTask {
        boolean mInviteFriends = false;
        boolean mDownloadDb = false;
    }

    /**
     * Prefs and both helpers must exist before the task is queued and the thread starts, because
     * run() reads them right away. mUpdate is created here first, so the null check in
     * startAllTask is skipped on this path.
     */
    @Override
    public boolean onCreate() {

        mContext = getContext();
        mPrefs = new VolunteerPrefernces(mContext);
        mMetroDbStatus = MetroHelper.STATUS_UNINITIALIZED;
        DbManager = new RegisterationHelper(mContext, RegisterationHelper.INTIAL_DB_VERSION);
        volunteerHelper = new VolunteerHelper(mContext);
        mUpdate = new ArrayBlockingQueue<>(7);
        startAllTask();
        UpdateThread updateThread =  new UpdateThread();
        updateThread.start();
        return true;
    }


    /**
     * Moves the network and database work off the thread that calls onCreate. run() takes one
     * task, processes it and returns.
     */
    class UpdateThread extends Thread {
        public void run() {
            VolunteerHelper mVolunteerHelper = volunteerHelper;

            // Opened before waiting on the queue. invite_friends is later cleared through this
            // handle directly rather than through the resolver.
            SQLiteDatabase volunteerDb = mVolunteerHelper.getWritableDatabase();
                if (volunteerDb != null) {
                    if (volunteerDb.isOpen()) {
                    }
                }
                UpdateTask command;
                try {
                    // Blocks until a task is queued. An interrupt lands in the
                    // InterruptedException handler and ends the thread.
                    command = mUpdate.take();
                    HttpHelper conn = new HttpHelper();
                    // With no connectivity, neither job runs. Nothing in this method changes
                    // mMetroDbStatus then, so query keeps reading DbManager.
                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        if (command.mDownloadDb) {
                            // compare the server's villages database version with the local one and open or download it
                            String serverDBVersionString = conn.getDBVersion();

                            if (serverDBVersionString != null) {
                                try {
                                    // The response is expected to be JSON with an integer Status
                                    // and, when Status is 200, an integer version. A missing key
                                    // throws and reaches the fallback below.
                                    JSONObject jsonObject = new JSONObject(serverDBVersionString);
                                    if (jsonObject.getInt("Status") == 200) {

                                        serverDBVersion = jsonObject.getInt("version");
                                        int mobileDbVersion = mPrefs.getDbVersion();

                                        Log.d(TAG, " serverDb Version " + serverDBVersion + " mobileDBVersion " + mobileDbVersion);
                                        // Example: server version 5 with stored version 4
                                        // downloads, while server 5 with stored 5 reuses the local
                                        // copy. Equal or lower server versions never download.
                                        if (serverDBVersion > mobileDbVersion) {
                                            // Cleared before the download so that a later
                                            // updateScheduleDbStatus(STATUS_OK) sees a fresh
                                            // database, shows the toast and saves serverDBVersion.
                                            mPrefs.setDbExist(false);
                                            mDownloadHelper = new MetroHelper(mContext, serverDBVersion, RegisterationProvider.this, conn.getDownloadDB(serverDBVersion));

                                        } else {

                                            // A null fourth argument asks MetroHelper to use what
                                            // is already on the device rather than a downloaded
                                            // payload.
                                            mDownloadHelper = new MetroHelper(mContext, serverDBVersion, RegisterationProvider.this, null);

                                        }
                                    } else {
                                        // A non-200 status falls back to the stored version when a
                                        // database is recorded as present. Otherwise it reports
                                        // STATUS_DOWNLOAD_NOT_POSSIBLE.
                                        if (mPrefs.isDbExist()) {

                                            mDownloadHelper = new MetroHelper(mContext, mPrefs.getDbVersion(), RegisterationProvider.this, null);

                                        } else {

                                            updateScheduleDbStatus(MetroHelper.STATUS_DOWNLOAD_NOT_POSSIBLE);
                                        }
                                    }
                                } catch (Exception e) {
                                    // A parse failure or any other exception here takes the same
                                    // fallback as a non-200 status.
                                    if (mPrefs.isDbExist()) {

                                        mDownloadHelper = new MetroHelper(mContext, mPrefs.getDbVersion(), RegisterationProvider.this, null);

                                    } else {

                                        updateScheduleDbStatus(MetroHelper.STATUS_DOWNLOAD_NOT_POSSIBLE);
                                    }
                                    e.printStackTrace();
                                }
                            } else {
                                // A null response from the server takes the same fallback as well.
                                if (mPrefs.isDbExist()) {

                                    mDownloadHelper = new MetroHelper(mContext, mPrefs.getDbVersion(), RegisterationProvider.this, null);

                                } else {

                                    updateScheduleDbStatus(MetroHelper.STATUS_DOWNLOAD_NOT_POSSIBLE);
                                }
                            }
                        }

     /*start downloading invite friends information*/
                        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                            // Runs only when the table is empty and a user id is stored. The count
                            // comes back through this provider's own query for
                            // CODE_INVITE_FRIENDS_ALL.
                            if (command.mInviteFriends && getInviteFriendsCount() == 0 && mPrefs.getUserId() != null) {
                                volunteerDb.delete("invite_friends", null, null);
                                String getInviteFriendsDetails = conn.getGetInviteFriendsDetails(mPrefs.getUserId());
                                Gson gson = new Gson();
                                // The server reply is mapped onto InviteFriendsList by Gson, and
                                // each friend becomes one row.
                                InviteFriendsList list = gson.fromJson(getInviteFriendsDetails, InviteFriendsList.class);
                                List<Friends> friends = list.getFriends();
                                for (Friends friend : friends) {
                                    RewardDetails rewardDetails = new RewardDetails();
                                    rewardDetails.setRewardNumber(friend.getPhoneNumber());
                                    rewardDetails.setStatus(friend.getStatus());
                                    // The display name comes from the device contacts. It is null
                                    // when no contact has this number.
                                    rewardDetails.setRewardName(contactDisplayName(mContext, friend.getPhoneNumber()));
                                    if (friend.getStatus().equalsIgnoreCase("Approved"))
                                        rewardDetails.setPoints(Constants.POINT_REFERED);
                                    else
                                        rewardDetails.setPoints(0);

                                    // Each friend is inserted separately through the resolver, so
                                    // every row triggers insert()'s notifyChange on
                                    // URI_INVITE_INSERT_DATA_ALL.
                                    insertFriends(rewardDetails);
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Public and callable again. Each call offers one more combined task, but only the single
     * UpdateThread started in onCreate consumes one.
     */
    public void startAllTask(){
        UpdateTask update = new UpdateTask();
        update.mInviteFriends = true;
        update.mDownloadDb = true;
        if (mUpdate == null){
            mUpdate = new ArrayBlockingQueue<>(7);
        }
        mUpdate.offer(update);
    }

    /**
     * Builds one query per match code. Location codes read the location database, and all other
     * codes read the local app database. Every non-null cursor is tied to the request URI for
     * change notification.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // A writable handle is taken even for reads, because the same helper serves insert, update
        // and delete.
        SQLiteDatabase database = volunteerHelper.getWritableDatabase();
        Cursor cursor = null;
        SQLiteDatabase metroDb;
        List<String> segments = uri.getPathSegments();
        // the downloaded villages database is used once it has been loaded successfully
        if (mMetroDbStatus != MetroHelper.STATUS_OK && DbManager != null) {
            Log.d(TAG," XXXX metro local ");
            metroDb = DbManager.getReadableDatabase();
        } else {
            Log.d(TAG," XXXX mDb Manger ");
            metroDb = mDownloadHelper.getReadableDatabase();
        }
        // Segments are addressed from the end, so the last segment is the final value. For
        // example, all_details/dis/con/S/D has size 5 and last 4, giving state S at index 3 and
        // district D at index 4.
        int last = segments.size() - 1;

        switch (sUriMatcher.match(uri)) {
            // Location cases filter only by the URI segments. The caller's selection and arguments
            // are not applied, and values are added as escaped string literals.
            case CODE_BY_STATE_DISTRICT_CONSTINTUCY:
                builder.setTables("ap_list");
                builder.appendWhere("state_name =");
                builder.appendWhereEscapeString(Uri.decode(segments.get(last - 1)));
                builder.appendWhere(" AND district_name =");
                builder.appendWhereEscapeString(Uri.decode(uri.getLastPathSegment()));
                // Grouping by constituency returns one row per constituency for the given state
                // and district.
                cursor = builder.query(metroDb, projection, null, null, "constituency", null, sortOrder, null);
                Log.d(TAG, "  con cursor " + cursor.getCount());
                break;
            case CODE_BY_STATE_DISTRICT_CON_MANDL:
                builder.setTables("ap_list");
                builder.appendWhere("state_name =");
                builder.appendWhereEscapeString(Uri.decode(segments.get(last - 2)));
                builder.appendWhere(" AND district_name =");
                builder.appendWhereEscapeString(Uri.decode(segments.get(last - 1)));
                builder.appendWhere(" AND constituency =");
                builder.appendWhereEscapeString(Uri.decode(uri.getLastPathSegment()));
                cursor = builder.query(metroDb, projection, null, null, "mandal", null, sortOrder, null);
                Log.d(TAG, " man cursor " + cursor.getCount());

                break;
            case CODE_BY_STE_DIS_CON_MAN_VILL:
                builder.setTables("ap_list");
                builder.appendWhere("state_name =");
                builder.appendWhereEscapeString(Uri.decode(segments.get(last - 3)));
                builder.appendWhere(" AND district_name =");
                builder.appendWhereEscapeString(Uri.decode(segments.get(last - 2)));
                builder.appendWhere(" AND constituency =");
                builder.appendWhereEscapeString(Uri.decode(segments.get(last - 1)));
                builder.appendWhere(" AND mandal =");
                builder.appendWhereEscapeString(Uri.decode(uri.getLastPathSegment()));
                // The sort is fixed to village ascending, and any sortOrder passed in is ignored.
                cursor = builder.query(metroDb, projection, null, null, "village", null, "village ASC ", null);
                Log.d(TAG, " vill cursor " + cursor.getCount());

                break;
            // For example, all_details/S/D/C/M/V has 6 segments, so last is 5 and the state is
            // read from index 1.
            case CODE_BY_STE_DIS_CON_MAN_VILL_POSITION:
                builder.setTables("ap_list");
                builder.appendWhere("state_name =");
                builder.appendWhereEscapeString(Uri.decode(segments.get(last - 4)));
                builder.appendWhere(" AND district_name =");
                builder.appendWhereEscapeString(Uri.decode(segments.get(last - 3)));
                builder.appendWhere(" AND constituency =");
                builder.appendWhereEscapeString(Uri.decode(segments.get(last - 2)));
                builder.appendWhere(" AND mandal =");
                builder.appendWhereEscapeString(Uri.decode(segments.get(last - 1)));
                builder.appendWhere(" AND village =");
                builder.appendWhereEscapeString(Uri.decode(uri.getLastPathSegment()));
                cursor = builder.query(metroDb, projection, null, null, "village", null, "_id ASC ", null);
                Log.d(TAG, " cursor " + cursor.getCount());
                break;
            case CODE_STATES_SEARCH:
                builder.setTables("ap_list");
                // The search is always limited to the literal state ANDHRA PRADESH.
                builder.appendWhere("state_name ='ANDHRA PRADESH' AND ");
                // The column comes from the URI, so it is double-quoted as an identifier rather
                // than inserted raw. Grouping then uses the same quoted name.
                String searchColumn = quoteIdentifier(uri.getLastPathSegment());
                builder.appendWhere(searchColumn + " LIKE ");
                // Example: the path all_details/search/gun/district_name yields state_name='ANDHRA
                // PRADESH' AND "district_name" LIKE '%gun%'.
                builder.appendWhereEscapeString("%" + Uri.decode(segments.get(last - 1)) + "%");
                cursor = builder.query(metroDb, projection, null, null, searchColumn, null, sortOrder, null);
                Log.d(TAG, "  con cursor " + cursor.getCount());
                break;
            case CODE_ALL:
                builder.setTables("ap_list");
                // The caller's selection is applied without selectionArgs, so it must carry
                // literal values rather than ? placeholders.
                cursor = builder.query(metroDb, projection, selection, null, null, null, sortOrder, null);
                Log.d(TAG, " cursor " + cursor.getCount());

                break;

            case CODE_BY_STATE_DISTRICT:
                builder.setTables("ap_list");
                builder.appendWhere("state_name =");
                builder.appendWhereEscapeString(Uri.decode(uri.getLastPathSegment()));
                // Distinct together with the district_name grouping gives one row per district in
                // the state.
                builder.setDistinct(true);
                cursor = builder.query(metroDb, projection, null, null, "district_name", null, sortOrder, null);
                Log.d(TAG, " dis cursor " + cursor.getCount());
                break;

            case CODE_INVITE_DATA_BY_ID:
                builder.setTables(INVITE_FRIENDS);
                builder.appendWhere("phone_number LIKE ");
                // The fragment is not URI-decoded, unlike the location cases, and matches anywhere
                // within phone_number.
                builder.appendWhereEscapeString("%" + uri.getLastPathSegment() + "%");
                cursor = builder.query(database, projection, selection, null, null, null, sortOrder, null);
                if (cursor != null) {
                    Log.d(TAG, " count " + cursor.getCount());
                }
                break;

            case CODE_EVENTS_SINGLE:
                builder.setTables("events_photos");
                builder.appendWhere("event_id =");
                builder.appendWhereEscapeString(uri.getLastPathSegment());
                // event_id is compared with the last segment as a quoted string.
                cursor = builder.query(database, projection, selection, null, null, null, sortOrder, null);
                break;
            case CODE_EVENTS_ALL:
                builder.setTables("events_photos");
                cursor = builder.query(database, projection, selection, null, null, null, sortOrder, null);
                break;
            case CODE_CONTENT_ALL:
                builder.setTables(CONTENT_DATA);
                cursor = builder.query(database, projection, selection, null, null, null, sortOrder, null);
                break;
            case CODE_LOOKING_ALL:
                builder.setTables(LOOKING_DATA);
                cursor = builder.query(database, projection, selection, null, null, null, sortOrder, null);

                break;
            case CODE_INVITE_FRIENDS_ALL:
                builder.setTables(INVITE_FRIENDS);
                cursor = builder.query(database, projection, selection, null, null, null, sortOrder, null);

                break;
            case CODE_DISCUSSION_ALL:
                builder.setTables("disnotificount");
                // The discussion cases pass selectionArgs through, unlike the invite, event,
                // content and looking cases.
                cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder, null);

                break;
            case CODE_DISCUSSION_SINGLE:
                builder.setTables("disnotificount");
                builder.appendWhere("phone_number = ");
                builder.appendWhereEscapeString(uri.getLastPathSegment());
                cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder, null);

                break;
            case CODE_GET_TS_DIV_COLONY:
                builder.setTables(TS_DIV_COLONY);
                builder.appendWhere("division_name =");
                builder.appendWhereEscapeString(Uri.decode(uri.getLastPathSegment()));
                builder.setDistinct(true);
                cursor = builder.query(metroDb, projection, null, null, "colony_name", null, sortOrder, null);
                Log.d(TAG, " division cursor " + cursor.getCount());
                break;
            case CODE_TS_CON_BASED_WITH_OUT_DIST:
                builder.setTables("ap_list");
                builder.appendWhere("state_name =");
                builder.appendWhereEscapeString(Uri.decode(uri.getLastPathSegment()));
                builder.setDistinct(true);
                cursor = builder.query(metroDb, projection, null, null, "constituency", null, sortOrder, null);
                break;
            case CODE_TS_CONS_LIST_ALL:
                builder.setTables("ts_con_list_table");
                cursor = builder.query(database, projection, null, null, null, null, null, null);
                break;

            case CODE_MY_TEN_ALL:
                builder.setTables("my_ten_table");
                // By default only app users not yet assigned are listed, meaning is_aggined
                // differs from 1. The caller's selection is replaced entirely.
                String condition = "is_app_user=? AND is_aggined<>?";
                String[] queryArguments = new String[]{String.valueOf(1), String.valueOf(1)};
                // these roles see every app user, including assigned ones
                if (mPrefs != null &&
                        9 <= mPrefs.getUserRole() &&
                        mPrefs.getUserRole() <= 28) {
                    condition = "is_app_user=?";
                    queryArguments = new String[]{String.valueOf(1)};
                }

                // For example, role 10 uses only is_app_user=1, while role 5 or 29 keeps the
                // assigned-user filter.
                cursor = builder.query(database, projection, condition, queryArguments, null, null, sortOrder, null);
                Log.d(TAG, " notify ");
                break;
            case CODE_MY_APP_USERS:
                builder.setTables("my_ten_table");
                cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder, null);
                Log.d(TAG, " notify ");
                break;
            case CODE_MY_TEN_WITH_OUT_NOTIFY:
                builder.setTables("my_ten_table");
                cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder, null);
                Log.d(TAG, " notify ");
                break;

            case CODE_MY_TEN_CHECK:
                builder.setTables("my_ten_table");
                builder.appendWhere("mobile_number = ");
                builder.appendWhereEscapeString(uri.getLastPathSegment());
                // The caller's selection is combined with the mobile number condition, but its
                // arguments are dropped.
                cursor = builder.query(database, projection, selection, null, null, null, sortOrder, null);
                break;
            case CODE_MY_ASSIGNS_ALL:
                builder.setTables("my_assigen_table");
                cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder, null);
                break;
            case CODE_CON_ALL:
                builder.setTables("constituncey_data");
                cursor = builder.query(database, projection, selection, selectionArgs, null, null, null, null);
                break;

            case CODE_DB_STATUS:
                // The cursor is built in memory with columns db_status and progress_count. It
                // holds one row from the last election status update.
                MatrixCursor cursor1 = new MatrixCursor(new String[]{DB_STATUS, "progress_count"});
                cursor = cursor1;
                MatrixCursor.RowBuilder rowBuilder = cursor1.newRow();
                rowBuilder.add(mElectionDbStatus);
                rowBuilder.add(mProgressCount);
                Log.d(TAG, " matrix cursor status " + mElectionDbStatus + " progress count " + mProgressCount);
                // The request URI equals URI_DB_DOWNLOADING_STATUS, which
                // updateScheduleElectionDbStatus notifies, so observers re-query to see new
                // progress.
                cursor.setNotificationUri(mContext.getContentResolver(), uri);
                break;
            case CODE_CON_CHECK_PHONE_NUMBER:
                builder.setTables("constituncey_data");
                builder.appendWhere("phone_number = ");
                builder.appendWhereEscapeString(uri.getLastPathSegment());
                cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder, null);
                break;
            case CODE_CON_LAST_ONE:
                // The table text carries ORDER BY _id DESC limit 1, so the built SQL ends with
                // that clause and returns at most one row.
                builder.setTables("constituncey_data ORDER BY _id DESC limit 1");
                cursor = builder.query(database, projection, selection, selectionArgs, null, null, null, null);
                break;

            default:
                // Codes with no query case, such as insert, update and delete paths or unmatched
                // URIs, return null.
                cursor = null;
                break;

        }
        if(cursor !=null){
            // A cursor is refreshed only by notifyChange on this URI or a URI it nests under.
            // Writes notify the list URIs, so cursors from single-row URIs do not refresh on them.
            cursor.setNotificationUri(mContext.getContentResolver() , uri);
        }
        return cursor;
    }

    /**
     * Doubles any embedded double quote and wraps the name in quotes; for example, ab"c becomes
     * "ab""c". A null name becomes the empty quoted identifier.
     */
    private static String quoteIdentifier(String name) {
        String value = name == null ? "" : name;
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }

    /**
     * No MIME type is reported for any URI here.
     */
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Returns the URI it was given rather than one naming the new row. The row id, -1 when SQLite
     * rejects the insert, is only logged.
     */
    @Nullable
    @Override

    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        SQLiteDatabase database = volunteerHelper.getWritableDatabase();
        Log.d(TAG, "uri :" + uri);
        Log.d(TAG, " code :" + sUriMatcher.match(uri));
        long id;
        switch (sUriMatcher.match(uri)) {
            case CODE_EVENT_INSERT:
                id = database.insert("events_photos", null, values);
                Log.d(TAG, "number of records updated" + id);
                getContext().getContentResolver().notifyChange(URI_EVENTS_DATA_ALL, null);
                break;
            case CODE_TS_CONS_LIST_INSERT:
                id = database.insert("ts_con_list_table", null, values);
                Log.d(TAG, "number of records updated looking" + id);
                mContext.getContentResolver().notifyChange(URI_TS_CON_DATA_ALL, null);
                break;
            case CODE_CONTENT_INSERT:
                id = database.insert(CONTENT_DATA, null, values);
                Log.d(TAG, "number of records updated content " + id);
                getContext().getContentResolver().notifyChange(URI_CONTENT_DATA_ALL, null);
                break;
            case CODE_INSERT_FRIENDS:
                // This case has no notify of its own. The notifyChange after the switch covers
                // URI_INVITE_INSERT_DATA_ALL.
                id = database.insert(INVITE_FRIENDS, null, values);
                Log.d(TAG, "number of records updated" + id);
                break;
            case CODE_LOOKING_INSERT:
                id = database.insert(LOOKING_DATA, null, values);
                Log.d(TAG, "number of records updated looking" + id);
                getContext().getContentResolver().notifyChange(URI_LOOKING_DATA_ALL, null);
                break;
            case CODE_MY_TEN_INSERT:
                id = database.insert("my_ten_table", null, values);
                Log.d(TAG, "number of records updated looking" + id);
                getContext().getContentResolver().notifyChange(URI_MY_TEN_DATA_ALL, null);
                break;
            case CODE_MY_ASSIGNS_INSERT:
                id = database.insert("my_assigen_table", null, values);
                Log.d(TAG, "number of records updated looking" + id);
                getContext().getContentResolver().notifyChange(URI_MY_ASSIGNS_DATA_ALL, null);
                break;
            case CODE_DISCUSSION_INSERT:
                id = database.insert("disnotificount", null, values);
                Log.d(TAG, "number of records updated looking" + id);
                mContext.getContentResolver().notifyChange(URI_DISCUSSION_DATA_ALL, null);
                break;
            case CODE_CON_INSERT:
                id = database.insert("constituncey_data", null, values);
                Log.d(TAG, "number of con data" + id);
            default:
        }
        // Runs for every insert, matched or not, so invite-friends observers re-query after any
        // insert.
        getContext().getContentResolver().notifyChange(URI_INVITE_INSERT_DATA_ALL, null);
        return uri;
    }


    /**
     * Returns the number of rows SQLite removed, or 0 for a URI with no delete case. A null
     * selection removes all rows of the table.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {

        SQLiteDatabase database = volunteerHelper.getWritableDatabase();
        int count = 0;
        switch (sUriMatcher.match(uri)) {
            case CODE_CONTENT_DELETE:
                count = database.delete(CONTENT_DATA, selection, selectionArgs);
                Log.d(TAG, " deleted  the columns " + count);
                getContext().getContentResolver().notifyChange(URI_CONTENT_DATA_ALL, null);
                break;
            case CODE_LOOKING_DELETE:
                count = database.delete(LOOKING_DATA, selection, selectionArgs);
                Log.d(TAG, " deleted  the columns " + count);
                getContext().getContentResolver().notifyChange(URI_LOOKING_DATA_ALL, null);
                break;
            case CODE_MY_ASSIGNS_DELETE:
                count = database.delete("my_assigen_table", selection, selectionArgs);
                Log.d(TAG, " deleted  the columns " + count);
                getContext().getContentResolver().notifyChange(URI_MY_ASSIGNS_DATA_ALL, null);
                break;
            case CODE_INVITE_FRIENDS_DELETE:
                count = database.delete(INVITE_FRIENDS, selection, selectionArgs);
                Log.d(TAG, " deleted  the columns " + count);
                getContext().getContentResolver().notifyChange(URI_INVITE_INSERT_DATA_ALL, null);
                break;
            default:
        }
        return count;
    }

    /**
     * Each keyed case takes its key from the values themselves and ignores the caller's selection.
     * The result is 1 for every URI, so callers cannot learn the affected row count from it.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase database = volunteerHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
            case CODE_DISCUSSION_UPDATE:
                // A missing phone_number becomes the text "null" through String.valueOf, so the
                // condition then matches only rows whose phone_number is that literal.
                int count = database.update("disnotificount", values, "phone_number = " + DatabaseUtils.sqlEscapeString(String.valueOf(values.getAsString("phone_number"))), null);
                mContext.getContentResolver().notifyChange(URI_DISCUSSION_DATA_ALL, null);
                break;
            case CODE_MY_TEN_UPDATE:
                // Rows are matched by mobile_number from the values. The update notifies
                // URI_MY_TEN_DATA_ALL, which refreshes the role-filtered list.
                count = database.update("my_ten_table", values, "mobile_number = " + DatabaseUtils.sqlEscapeString(String.valueOf(values.getAsString("mobile_number"))), null);
                mContext.getContentResolver().notifyChange(URI_MY_TEN_DATA_ALL, null);
                Log.d(TAG, " updated sucessufly " + values.getAsString("time_stmap") + " number records " + count);
                break;
            case CODE_CON_USER_UPDATE:
                // A constituency update notifies the constituency list URI and the my-ten list URI.
                count = database.update("constituncey_data", values, "phone_number = " + DatabaseUtils.sqlEscapeString(String.valueOf(values.getAsString("phone_number"))), null);
                mContext.getContentResolver().notifyChange(URI_CONSTITUNCEY_DATA_ALL, null);
                mContext.getContentResolver().notifyChange(URI_MY_TEN_DATA_ALL, null);
                Log.d(TAG, " updated con sucessufly " + values.getAsString("time_stmap") + " number records " + count);
                break;
            case CODE_MY_TEN_UPADATE_ALL_RESET:
                // With no where clause, every row of my_ten_table receives the values.
                database.update("my_ten_table", values, null, null);

            default:
                return 1;
        }
        return 1;
    }


    /**
     * Counts rows through the resolver, which goes back into this provider's query. It returns 0
     * when the cursor is null.
     */
    public int getInviteFriendsCount() {
        Cursor cursor = mContext.getContentResolver().query(URI_INVITE_INSERT_DATA_ALL, null, null, null, null);
        int count = 0;

        if (cursor != null ) {
            count =  cursor.getCount();
            cursor.close();

        }
        return count;
    }

    /**
     * Only the phone number, name and status are stored. The points set on RewardDetails are not
     * written.
     */
    public void insertFriends(RewardDetails details) {
        ContentValues values = new ContentValues();
        values.put("phone_number", details.getRewardNumber());
        values.put("name", details.getRewardName());
        values.put("status", details.getStatus());
        mContext.getContentResolver().insert(URI_INVITE_INSERT_DATA_SINGLE, values);

    }


    /**
     * Maps ConPojo fields onto ts_con_list_table columns, and the insert notifies
     * URI_TS_CON_DATA_ALL.
     */
    public void insertConList(ConPojo pojo) {
        ContentValues values = new ContentValues();
        values.put("constituencyName", pojo.getConstituencyName());
        values.put("constituencyId", pojo.getConstituencyId());
        values.put("state", pojo.getState());
        mContext.getContentResolver().insert(URI_TS_CON_INSERTS_DATA_SINGLE, values);

    }


    /**
     * Looks up the number with the contacts PhoneLookup filter URI, which needs the READ_CONTACTS
     * permission. It returns the first match's display name, or null when no contact matches.
     */
    public String contactDisplayName(Context context, String phoneNumber) {

        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        String[] projection = new String[]{
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.DISPLAY_NAME};

        Cursor cursor =
                context.getContentResolver().query(
                        uri,
                        projection,
                        null, null, null);
        try {

            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndex(
                    ContactsContract.PhoneLookup.DISPLAY_NAME));
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Built in a field initializer, so it is bound to the looper of the thread that constructs the
     * provider. The toast is therefore posted there even when the status arrives from another
     * thread.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(mContext, "The app has been updated with the new villages data.", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * The toast and saving the version happen only when a database was not yet recorded, as after
     * UpdateThread clears the flag before a download. Example: stored 4 and server 5 give a toast,
     * version 5 saved, and the flag set.
     */
    public void updateScheduleDbStatus(int dbStatus) {
        if (dbStatus == MetroHelper.STATUS_OK) {

            if (!mPrefs.isDbExist()) {
                Message msg = Message.obtain();
                msg.what = 1;
                messageHandler.sendMessage(msg);
                mPrefs.setDbVersion(serverDBVersion);
            }



            // Every STATUS_OK marks the database as present. A non-OK status leaves the
            // preferences unchanged.
            mPrefs.setDbExist(true);
        }

        // Assigned last, after the preferences are updated. Once it is STATUS_OK, query switches
        // from DbManager to mDownloadHelper.
        mMetroDbStatus = dbStatus;
    }
 /**
  * Stores the status and progress returned by the CODE_DB_STATUS query, then notifies
  * URI_DB_DOWNLOADING_STATUS. A null context skips only the notification.
  */
 public void updateScheduleElectionDbStatus(Context context, int dbStatus , int progressSize) {
     mElectionDbStatus = dbStatus;
     mProgressCount = progressSize;

     Log.d(TAG, " update() election data cursor " + dbStatus + " size " + progressSize);
     if (context != null && context.getContentResolver() != null){
         context.getContentResolver().notifyChange(URI_DB_DOWNLOADING_STATUS, null);
     }

    }
}
