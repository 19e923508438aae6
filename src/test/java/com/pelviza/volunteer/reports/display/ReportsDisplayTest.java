package com.pelviza.volunteer.reports.display;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.MyPdf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.pelviza.volunteer.fragments.TeamTestSupport.pick;
import static com.pelviza.volunteer.reports.ReportsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing the ACMs' reports (FragDisplayReports, FragDisplayConProfile, FragDisplayDailyReports),
 * exporting a profile as a PDF, and the report status (FragReportsAll, FragDataWiseDailyReportsDetails),
 * by a user of role 9, against the server stand-in's Tenali reports of today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2560dp")
public class ReportsDisplayTest {

    @Before
    public void setUp() {
        signIn(9, false).setUserCon("TENALI");
    }

    @Test
    public void browsesTheDailyReportsPageByPageOpensOneHasThemMailedAndSaysWhenThereAreNone() throws Exception {
        HomeActivity home = open(new FragDisplayReports());
        FragDisplayReports reports = top(home, FragDisplayReports.class);
        Spinner cons = reports.getView().findViewById(R.id.sp_con);
        waitUntil(() -> cons.getCount() > 0);
        click(reports, R.id.rd_daily_reports);
        click(reports, R.id.btn_get);

        // The first page holds 10; the next, asked for with the last id, the rest once.
        int onServer = reportsOnServer("report", "GUNTUR", "TENALI").length();
        RecyclerView list = reports.getView().findViewById(R.id.rv_reports);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == onServer);
        Thread.sleep(500);
        idle();
        assertEquals(onServer, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        FragDisplayDailyReports report = top(home, FragDisplayDailyReports.class);
        assertEquals("Field visit 1", text(report.getView(), R.id.edt_comments_remarks));
        home.onBackPressed();
        idle();

        click(top(home, FragDisplayReports.class), R.id.btn_download);
        waitUntil(() -> "TENALI Reports will sent to mail".equals(ShadowToast.getTextOfLatestToast()));

        // Mangalagiri has no report from 2019-03-01 to 2019-03-10: the list gives way to its text.
        choose(cons, "MANGALAGIRI");
        pick(reports.getView().findViewById(R.id.txt_from), 2019, 2, 1);
        pick(reports.getView().findViewById(R.id.txt_to), 2019, 2, 10);
        click(reports, R.id.btn_get);
        View none = reports.getView().findViewById(R.id.txt_no_reports);
        waitUntil(() -> none.getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE);
        assertEquals("No reports found", text(reports.getView(), R.id.txt_no_reports));
    }


    @Test
    public void exportsTheListedProfileAsAPdfAndSharesIt() throws Exception {
        JSONObject profile = new JSONObject().put("district", "GUNTUR").put("constituency", "TENALI")
                .put("createdBy", ACM_PHONE).put("totalVoters", 198000).put("TDPLeaderName", "Rao").put("TDPLeaderCaste", "Kamma");
        assertEquals(200, new JSONObject(new HttpHelper().postConsProfile(profile.toString())).getInt("Status"));
        // Mangalagiri's profile has no candidate with both name and caste: its PDF is one blank page.
        profile.put("constituency", "MANGALAGIRI").put("createdBy", "9440000302").remove("TDPLeaderCaste");
        assertEquals(200, new JSONObject(new HttpHelper().postConsProfile(profile.toString())).getInt("Status"));
        HomeActivity home = open(new FragDisplayReports());
        FragDisplayReports reports = top(home, FragDisplayReports.class);
        RecyclerView list = reports.getView().findViewById(R.id.rv_reports);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        click(reports, R.id.img_full_view);
        waitUntil(() -> "Pdf exported successfully".equals(ShadowToast.getTextOfLatestToast()));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pelviza.volunteer.fileprovider", pdf.getAuthority());
        byte[] written = Files.readAllBytes(new File(MyPdf.filepath() + "TENALI_" + ACM_PHONE + ".pdf").toPath());
        assertEquals("%PDF", new String(written, 0, 4, "US-ASCII"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        FragDisplayConProfile shown = top(home, FragDisplayConProfile.class);
        assertTrue(text(shown.getView(), R.id.edt_total_voters).matches("\\d+"));
        home.onBackPressed();
        idle();

        choose(reports.getView().findViewById(R.id.sp_con), "MANGALAGIRI");
        click(reports, R.id.btn_get);
        waitUntil(() -> "Created By : 9440000302".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.text_created_by)));
        click(reports, R.id.img_full_view);
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Pdf exported successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countsTheReportsPerConstituencyAndListsOnesReports() throws Exception {
        HomeActivity home = open(new FragReportsAll());
        FragReportsAll status = top(home, FragReportsAll.class);
        RecyclerView rows = status.getView().findViewById(R.id.rv_reports);
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        int tenali = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.txt_con).equals("TENALI")) tenali = i;
        }
        int count = Integer.parseInt(text(rows.getChildAt(tenali), R.id.txt_count));
        assertEquals(reportsOnServer("report", "GUNTUR", "TENALI").length(), count);

        rows.getChildAt(tenali).performClick();
        FragDataWiseDailyReportsDetails details = top(home, FragDataWiseDailyReportsDetails.class);
        RecyclerView list = details.getView().findViewById(R.id.rv_reports);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** On a short screen the list scrolls: a page missed offline comes with the next scroll once online. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPageMissedOfflineLoadsOnTheNextScroll() throws Exception {
        HomeActivity home = open(new FragReportsAll());
        FragReportsAll status = top(home, FragReportsAll.class);
        RecyclerView rows = status.getView().findViewById(R.id.rv_reports);
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.txt_con).equals("TENALI")) rows.getChildAt(i).performClick();
        }
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FragDataWiseDailyReportsDetails details = top(home, FragDataWiseDailyReportsDetails.class);
        RecyclerView list = details.getView().findViewById(R.id.rv_reports);
        waitUntil(() -> home.getString(R.string.internet_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, list.getAdapter().getItemCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        list.scrollBy(0, 200);
        int onServer = reportsOnServer("report", "GUNTUR", "TENALI").length();
        waitUntil(() -> list.getAdapter().getItemCount() == onServer);
    }

    private static void choose(Spinner cons, String constituency) {
        for (int i = 0; i < cons.getCount(); i++) {
            if (constituency.equals(((Cursor) cons.getItemAtPosition(i)).getString(1))) cons.setSelection(i);
        }
    }
}
