/*
 * Part of the stand-in for the app's server: the endpoints of the reports' jobs. The AP voter roll,
 * ap_voters, is held by the server from the start (keys as VolunteerVote reads them; acNo is the AC id
 * 1-175 that the app sends as "constituency"); voter slips sent by SMS go to ap_voter_slips.
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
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
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("response", list);
            return reply.toString();
        });

        routes.put("postAPVoterSlip", request -> TsEndpoints.voterSlip(store, "ap_voter_slips", request));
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
