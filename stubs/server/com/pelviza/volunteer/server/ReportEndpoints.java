/*
 * Part of the stand-in for the app's server: the endpoints of the reports' jobs. The AP voter roll,
 * ap_voters, is held by the server from the start (keys as VolunteerVote reads them; acNo is the AC id
 * 1-175 that the app sends as "constituency"); voter slips sent by SMS go to ap_voter_slips.
 * The ACMs' constituency profiles (cons_profiles), daily reports (daily_reports, with the photo's
 * size) and village profiles (village_profiles) are kept as the app sends them, with the server's
 * createdDate (yyyy-MM-dd); the mails of daily reports asked for go to report_mails. Polling booths
 * (polling_booths, keyed as PollingBoothData reads them, with district and constituency) are held
 * from the start, as are a few volunteers of Mangalagiri and a page and more of Tenali's daily reports.
 */
package com.pelviza.volunteer.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReportEndpoints {

    /**
     * The AP voter roll: VIDNo, name, surname, name and surname in Telugu, relation name, house no,
     * age, sex, AC id, booth, serial no, polling station address, booth name, status ("D" = deleted).
     */
    private static final String[][] AP_VOTERS = {
            {"APV0810011", "RAMESH", "KUMAR", "రమేష్", "కుమార్", "SATYANARAYANA", "12-4-33", "44", "M", "81", "17", "211",
                    "Zilla Parishad High School, Gunadala", "ZPHS Gunadala Room 1", ""},
            {"APV0810012", "LAKSHMI", "KUMARI", "లక్ష్మి", "కుమారి", "RAMESH KUMAR", "12-4-33", "40", "F", "81", "17", "212",
                    "Zilla Parishad High School, Gunadala", "ZPHS Gunadala Room 1", ""},
            {"APV0810013", "SURESH", "NAIDU", "సురేష్", "నాయుడు", "VENKATA NAIDU", "7-1-90", "31", "M", "81", "18", "45",
                    "Municipal School, Patamata", "MCS Patamata Room 2", ""},
            {"APV0810014", "RAMA", "DEVI", "రమ", "దేవి", "SURESH NAIDU", "7-1-90", "68", "F", "81", "18", "46",
                    "Municipal School, Patamata", "MCS Patamata Room 2", "D"},
            {"APV0790021", "ANITHA", "RAO", "అనిత", "రావు", "VENKAT RAO", "23-9-5", "36", "F", "79", "4", "88",
                    "Govt Girls School, One Town", "GGS One Town Room 3", ""},
            {"APV0930031", "KRISHNA", "REDDY", "కృష్ణ", "రెడ్డి", "NARSI REDDY", "2-55", "52", "M", "93", "9", "130",
                    "MPP School, Prathipadu", "MPPS Prathipadu", ""},
            {"APV0360041", "KRISHNA", "MURTHY", "కృష్ణ", "మూర్తి", "SUBBA RAO", "4-101", "47", "M", "36", "2", "19",
                    "ZP High School, Prathipadu", "ZPHS Prathipadu", ""},
    };

    /** Reports per page of getACMReports and getACMDateWiseReports; app users per page of getGetContacts. */
    private static final int PAGE = 10, CONTACTS_PAGE = 20;

    /** Polling booths: AC id, district, constituency, number, name, address. */
    private static final String[][] BOOTHS = {
            {"87", "Guntur", "Mangalagiri", "101", "ZPHS Navuluru", "Main Road, Navuluru"},
            {"87", "Guntur", "Mangalagiri", "102", "MPPS Atmakur", "Church Street, Atmakur"},
            {"87", "Guntur", "Mangalagiri", "103", "ZPHS Undavalli", "Caves Road, Undavalli"},
            {"91", "Guntur", "Tenali", "55", "Municipal School Tenali", "Gandhi Chowk, Tenali"},
            {"81", "Krishna", "Vijayawada East", "17", "ZPHS Gunadala Room 1", "Zilla Parishad High School, Gunadala"},
    };

    /** App users of Mangalagiri: name, phone, mandal, village. */
    private static final String[][] VOLUNTEERS = {
            {"Srinu Naik", "9440000501", "MANGALAGIRI", "NAVULURU"},
            {"Padma Rani", "9440000502", "MANGALAGIRI", "NAVULURU"},
            {"Venkat Rao", "9440000503", "MANGALAGIRI", "NAVULURU"},
    };

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String[] b : BOOTHS) {
            JsonObject booth = new JsonObject();
            booth.addProperty("acId", b[0]);
            booth.addProperty("district", b[1]);
            booth.addProperty("constituency", b[2]);
            booth.addProperty("pbNumber", b[3]);
            booth.addProperty("pbName", b[4]);
            booth.addProperty("pbAddress", b[5]);
            store.insert("polling_booths", booth);
        }
        // Tenali's booth starts with one volunteer assigned.
        JsonObject tenali = store.find("polling_booths", "pbNumber", "55");
        tenali.addProperty("assignedName", "Tenali ACM");
        tenali.addProperty("assignedPhoneNumber", "9440000301");
        for (String[] v : VOLUNTEERS) {
            JsonObject user = new JsonObject();
            user.addProperty("name", v[0]);
            user.addProperty("phoneNumber", v[1]);
            user.addProperty("state", "ANDHRA PRADESH");
            user.addProperty("district", "GUNTUR");
            user.addProperty("constancy", "MANGALAGIRI");
            user.addProperty("mandal", v[2]);
            user.addProperty("village", v[3]);
            user.addProperty("adminRole", "0");
            user.addProperty("otpVerified", "Yes");
            user.addProperty("status", "Approved");
            store.insert("users", user);
        }
        for (int i = 1; i <= PAGE + 2; i++) {
            JsonObject report = new JsonObject();
            report.addProperty("createdBy", "9440000301");
            report.addProperty("createdDate", today);
            report.addProperty("district", "GUNTUR");
            report.addProperty("constituency", "TENALI");
            report.addProperty("mandal", "TENALI");
            report.addProperty("village", "KOLAKALURU");
            report.addProperty("comments", "Field visit " + i);
            store.insert("daily_reports", report);
        }

        // The ACM forms: a report is refused without its area, and a profile without its voter total.
        routes.put("postConsProfile", request -> {
            if (empty(request.get("district")) || empty(request.get("constituency")) || empty(request.get("totalVoters"))) {
                return status(500, "District, constituency and total voters are required");
            }
            save(store, "cons_profiles", request.body.deepCopy());
            return status(200, "Constituency profile saved");
        });
        routes.put("postDailyReports", request -> {
            byte[] json = request.parts.get("reports.json");
            JsonObject report = json == null ? new JsonObject()
                    : JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
            if (empty(str(report, "district")) || empty(str(report, "constituency"))
                    || empty(str(report, "mandal")) || empty(str(report, "village"))) {
                return status(500, "District, constituency, mandal and village are required");
            }
            byte[] photo = request.parts.get("image_one");
            if (photo != null) report.addProperty("photoBytes", photo.length);
            save(store, "daily_reports", report);
            return status(200, "Daily report saved");
        });
        routes.put("insertVillageProfile", request -> {
            if (empty(request.get("mandal")) || empty(request.get("village")) || empty(request.get("totalVoters"))) {
                return status(500, "Mandal, village and total voters are required");
            }
            save(store, "village_profiles", request.body.deepCopy());
            return status(200, "Village profile saved");
        });

        // Answered as AllConProfile or AllDailyProfile ("type" profile or report): the area's reports
        // made from fromDate to toDate, PAGE at a time; index "1" is the first page, else the last id seen.
        StubServer.Endpoint reports = request -> {
            String table = "report".equals(request.get("type")) ? "daily_reports" : "cons_profiles";
            String con = request.get("constituency");
            int after = "1".equals(request.get("index")) ? 0 : Integer.parseInt(request.get("index"));
            JsonArray list = new JsonArray();
            for (JsonObject r : store.table(table)) {
                if (list.size() < PAGE && r.get("id").getAsInt() > after && inRange(r, request)
                        && same(r, "district", request.get("district"))
                        && ("All".equals(con) || same(r, "constituency", con))) {
                    list.add(r);
                }
            }
            return list(list);
        };
        routes.put("getACMReports", reports);
        routes.put("getACMDateWiseReports", reports);
        routes.put("getDownloadReports", request -> {
            store.insert("report_mails", new Gson().toJsonTree(request.params).getAsJsonObject());
            StubServer.log("daily reports of " + request.get("constituency") + " from " + request.get("fromDate")
                    + " to " + request.get("toDate") + " would be mailed");
            return status(200, "Reports will be mailed");
        });
        // Answered as ReportsPojo: per district and constituency, the count of reports in the range.
        routes.put("getReportsByData", request -> {
            String table = "report".equals(request.get("type")) ? "daily_reports" : "cons_profiles";
            Map<String, JsonObject> counts = new LinkedHashMap<>();
            for (JsonObject r : store.table(table)) {
                if (!inRange(r, request)) continue;
                String key = str(r, "district").toUpperCase() + "/" + str(r, "constituency").toUpperCase();
                JsonObject row = counts.computeIfAbsent(key, k -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("district", str(r, "district"));
                    c.addProperty("constituency", str(r, "constituency"));
                    c.addProperty("count", 0);
                    return c;
                });
                row.addProperty("count", row.get("count").getAsInt() + 1);
            }
            JsonArray list = new JsonArray();
            counts.values().forEach(list::add);
            return list(list);
        });

        // Answered as PollingList: the booths of the AC id.
        routes.put("getPollingBoothsNames", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : store.table("polling_booths")) {
                if (b.get("acId").getAsString().equals(request.get("acId"))) list.add(b);
            }
            return list(list);
        });
        // The booth (acId, pbNumber) gets the one or two volunteers the app sends.
        routes.put("postAssignPollingBooth", request -> {
            for (JsonObject b : store.table("polling_booths")) {
                if (b.get("acId").getAsString().equals(request.get("acId"))
                        && b.get("pbNumber").getAsString().equals(request.get("pbNumber"))) {
                    for (String key : new String[]{"assignedName", "assignedPhoneNumber", "name1", "phoneNumber1", "assignedByName"}) {
                        b.remove(key);
                        if (!empty(request.get(key))) b.addProperty(key, request.get(key));
                    }
                    return status(200, "Polling booth assigned");
                }
            }
            return status(404, "No such polling booth");
        });
        // Answered as PBAssignedList: per district ("district", "All") or per constituency of a district
        // ("constituency", district), the booths with and without a volunteer.
        routes.put("getPollingBoothData", request -> {
            boolean byDistrict = "district".equals(request.get("level"));
            Map<String, int[]> counts = new LinkedHashMap<>();
            for (JsonObject b : store.table("polling_booths")) {
                if (!byDistrict && !same(b, "district", request.get("name"))) continue;
                int[] c = counts.computeIfAbsent(str(b, byDistrict ? "district" : "constituency"), k -> new int[2]);
                c[b.has("assignedPhoneNumber") ? 0 : 1]++;
            }
            JsonArray list = new JsonArray();
            counts.forEach((name, c) -> {
                JsonObject row = new JsonObject();
                row.addProperty("name", name);
                row.addProperty("assignedCount", String.valueOf(c[0]));
                row.addProperty("unAssignedCount", String.valueOf(c[1]));
                list.add(row);
            });
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out.toString();
        });
        // Answered as ContactsListData: the approved app users of the area (each of state, district,
        // constancy, mandal, village that is given), CONTACTS_PAGE at a time; the page holds the users whose
        // userId is above index - 20.
        routes.put("getGetContacts", request -> {
            int after = Integer.parseInt(request.get("index")) - CONTACTS_PAGE;
            JsonArray list = new JsonArray();
            for (JsonObject u : store.table("users")) {
                if (list.size() < CONTACTS_PAGE && u.get("id").getAsInt() > after && "Approved".equals(str(u, "status"))
                        && inArea(u, request, "state", "district", "constancy", "mandal", "village")) {
                    JsonObject contact = new JsonObject();
                    contact.addProperty("userId", u.get("id").getAsInt());
                    contact.addProperty("name", str(u, "name"));
                    contact.addProperty("phoneNumber", str(u, "phoneNumber"));
                    if (u.has("fbUserId")) contact.addProperty("fbUserId", str(u, "fbUserId"));
                    list.add(contact);
                }
            }
            return list(list);
        });

        for (String[] v : AP_VOTERS) {
            JsonObject voter = new JsonObject();
            voter.addProperty("VIDNo", v[0]);
            voter.addProperty("voterNameen", v[1]);
            voter.addProperty("voterSurNameen", v[2]);
            voter.addProperty("voterName", v[3]);
            voter.addProperty("voterSurName", v[4]);
            voter.addProperty("relationNameen", v[5]);
            voter.addProperty("houseNo", v[6]);
            voter.addProperty("age", Integer.parseInt(v[7]));
            voter.addProperty("sex", v[8]);
            voter.addProperty("acNo", Integer.parseInt(v[9]));
            voter.addProperty("assemblyId", Integer.parseInt(v[9]));
            voter.addProperty("booth", Integer.parseInt(v[10]));
            voter.addProperty("votersl", v[11]);
            voter.addProperty("pollingStAddressen", v[12]);
            voter.addProperty("boothNameen", v[13]);
            if (!v[14].isEmpty()) voter.addProperty("statusType", v[14]);
            store.insert("ap_voters", voter);
        }

        // Answered as votersearch.VoterList: the voters of the AC id "constituency" with the voter id,
        // or else whose name (with surname) holds "name", and in "booth" when one is given.
        routes.put("getAPVoterList", request -> {
            JsonObject query;
            try {
                query = JsonParser.parseString(request.get("voterSearchJson")).getAsJsonObject();
            } catch (RuntimeException e) {
                return status(500, "Search details are required");
            }
            if (!query.has("constituency") || (!query.has("voterId") && !query.has("name"))) {
                return status(500, "Constituency and voter id or name are required");
            }
            String constituency = query.get("constituency").getAsString();
            String voterId = query.has("voterId") ? query.get("voterId").getAsString().toUpperCase() : null;
            String name = query.has("name") ? query.get("name").getAsString().toUpperCase() : null;
            String booth = query.has("booth") ? query.get("booth").getAsString() : null;
            JsonArray list = new JsonArray();
            for (JsonObject voter : store.table("ap_voters")) {
                String fullName = voter.get("voterNameen").getAsString() + " " + voter.get("voterSurNameen").getAsString();
                if (voter.get("acNo").getAsString().equals(constituency)
                        && (voterId == null || voter.get("VIDNo").getAsString().equals(voterId))
                        && (voterId != null || fullName.contains(name))
                        && (booth == null || voter.get("booth").getAsString().equals(booth))) {
                    list.add(voter);
                }
            }
            return list(list);
        });

        routes.put("postAPVoterSlip", request -> TsEndpoints.voterSlip(store, "ap_voter_slips", request));
    }

    private static void save(Store store, String table, JsonObject report) {
        report.remove("id");
        report.addProperty("createdDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        store.insert(table, report);
    }

    /** Whether the record's createdDate lies from the request's fromDate to its toDate. */
    private static boolean inRange(JsonObject record, StubServer.Request request) {
        String date = str(record, "createdDate");
        return date.compareTo(request.get("fromDate")) >= 0 && date.compareTo(request.get("toDate")) <= 0;
    }

    /** Whether the record is in each level of the area that the request gives. */
    private static boolean inArea(JsonObject record, StubServer.Request request, String... levels) {
        for (String level : levels) {
            if (request.get(level) != null && !same(record, level, request.get(level))) return false;
        }
        return true;
    }

    private static boolean same(JsonObject record, String key, String value) {
        return str(record, key).equalsIgnoreCase(value == null ? "" : value.trim());
    }

    private static String str(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : "";
    }

    /** The list with Status 200; an empty one is a 404, as the server answers when nothing matches. */
    private static String list(JsonArray list) {
        if (list.size() == 0) {
            return status(404, "No data found");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", 200);
        reply.add("response", list);
        return reply.toString();
    }

    private static String status(int status, String description) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        out.addProperty("Description", description);
        return out.toString();
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
