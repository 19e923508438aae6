/*
 * Part of the stand-in for the app's server: the endpoints of the TS team counts, the voter survey
 * and the election results. The team counts are counted from the TS users' profiles (ts_users of
 * TsEndpoints). Survey answers go to survey_answers; the server starts with a few. The candidates
 * and counting rounds of a few constituencies (AC ids as FragElectionResult numbers them) are held
 * from the start; the counts sent per candidate and round go to election_votes.
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

public class ElectionEndpoints {

    /** Survey answers held from the start: district, constituency, mandal, village, party, gender, age. */
    private static final String[][] SURVEY_ANSWERS = {
            {"GUNTUR", "MANGALAGIRI", "MANGALAGIRI", "NAVULURU", "TDP", "Male", "31-40 Years"},
            {"GUNTUR", "MANGALAGIRI", "TADEPALLE", "UNDAVALLI", "YSRCP", "FeMale", "18-30 Years"},
            {"GUNTUR", "MANGALAGIRI", "MANGALAGIRI", "ATMAKUR", "TDP", "FeMale", "41-50 Years"},
            {"GUNTUR", "TENALI", "TENALI", "KATEVARAM", "JSP", "Male", "18-30 Years"},
            {"KRISHNA", "GUDIVADA", "GUDIVADA", "MOTURU", "INC", "Male", "61 and above"},
    };

    /** The dashboard's columns: the party as the survey sends it, and the count's key. */
    private static final String[][] PARTY_COUNTS = {
            {"TDP", "tdpCount"}, {"YSRCP", "ysrcpCount"}, {"JSP", "janasenaCount"}, {"INC", "congressCount"},
            {"BJP", "bjpCount"}, {"OTHERS", "otherCount"},
    };

    /** AC id, counting rounds, then party and candidate pairs. */
    private static final String[][] CONSTITUENCIES = {
            {"87", "3", "TDP", "K. Srinivasa Rao", "YSRCP", "P. Venkata Reddy", "JSP", "M. Ravi Teja"},
            {"81", "2", "TDP", "G. Narayana", "YSRCP", "B. Suresh Babu", "INC", "S. Anand Kumar"},
    };

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        for (String[] answer : SURVEY_ANSWERS) {
            JsonObject record = new JsonObject();
            String[] keys = {"district", "constituency", "mandal", "village", "party", "gender", "age"};
            for (int i = 0; i < keys.length; i++) {
                record.addProperty(keys[i], answer[i]);
            }
            store.insert("survey_answers", record);
        }
        for (String[] constituency : CONSTITUENCIES) {
            JsonObject record = new JsonObject();
            record.addProperty("acId", constituency[0]);
            record.addProperty("rounds", Integer.parseInt(constituency[1]));
            store.insert("election_constituencies", record);
            for (int i = 2; i + 1 < constituency.length; i += 2) {
                JsonObject candidate = new JsonObject();
                candidate.addProperty("acId", constituency[0]);
                candidate.addProperty("partyName", constituency[i]);
                candidate.addProperty("candidateName", constituency[i + 1]);
                candidate.add("candidateId", store.insert("election_candidates", candidate).get("id"));
            }
        }

        // Answered as TSTeamReponse: the TS users counted by district (level 0; users without
        // one count as "Others"), by constituency of the district "name" (1), or by mandal of the
        // constituency "name" in "district" (2).
        routes.put("getTSUserList", request -> {
            String level = request.get("level");
            if ("0".equals(level)) {
                return counts(store, "district", "Others");
            }
            if ("1".equals(level)) {
                return counts(store, "constituency", null, "district", request.get("name"));
            }
            return counts(store, "mandalOrDivision", null, "district", request.get("district"),
                    "constituency", request.get("name"));
        });

        // Answered as TSTeamReponse: the villages of a mandal with their TS users' count.
        routes.put("getTSUserPenAppMandalByConDis", request -> counts(store, "wardOrVillege", null,
                "district", request.get("district"), "constituency", request.get("constituency"),
                "mandalOrDivision", request.get("mandal")));

        // Answered as VillageTeamResponse: the TS users of a village.
        routes.put("getTSUserPenAppByVillage", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject user : store.table("ts_users")) {
                if (in(user, "district", request.get("district")) && in(user, "mandalOrDivision", request.get("mandal"))
                        && in(user, "wardOrVillege", request.get("village"))) {
                    JsonObject row = new JsonObject();
                    row.add("name", user.get("name"));
                    row.add("phoneNumber", user.get("phoneNumber"));
                    list.add(row);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("list", list);
            return reply.toString();
        });

        // One voter's answer, at the survey's place; gender, age and party are required.
        routes.put("postSurveyStatus", request -> {
            JsonObject answer = new JsonObject();
            for (String key : new String[]{"district", "constituency", "mandal", "village", "party", "gender", "age",
                    "mobileNumber"}) {
                String value = request.get(key);
                if (value == null || value.isEmpty()) {
                    if (!key.equals("mobileNumber")) {
                        return status(500, "The survey's " + key + " is required");
                    }
                } else {
                    answer.addProperty(key, value);
                }
            }
            store.insert("survey_answers", answer);
            return status(200, "Thank you, the survey is saved");
        });

        // Answered as SurveyListData: the district's constituencies with their answers per party.
        routes.put("getSurveyConCount", request -> {
            Map<String, JsonObject> rows = new TreeMap<>();
            for (JsonObject answer : store.table("survey_answers")) {
                if (!in(answer, "district", request.get("district"))) {
                    continue;
                }
                JsonObject row = rows.get(answer.get("constituency").getAsString());
                if (row == null) {
                    row = new JsonObject();
                    row.add("name", answer.get("constituency"));
                    for (String[] party : PARTY_COUNTS) {
                        row.addProperty(party[1], 0);
                    }
                    row.addProperty("total", 0);
                    rows.put(answer.get("constituency").getAsString(), row);
                }
                String key = "otherCount";
                for (String[] party : PARTY_COUNTS) {
                    if (party[0].equalsIgnoreCase(answer.get("party").getAsString())) {
                        key = party[1];
                    }
                }
                row.addProperty(key, row.get(key).getAsInt() + 1);
                row.addProperty("total", row.get("total").getAsInt() + 1);
            }
            JsonArray list = new JsonArray();
            rows.values().forEach(list::add);
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("response", list);
            return reply.toString();
        });

        // Answered as RoundsList: [{"rounds": n}] for a constituency the server holds.
        routes.put("getnumberOfrounds", request -> {
            JsonObject constituency = store.find("election_constituencies", "acId", request.get("acId"));
            if (constituency == null) {
                return status(400, "No counting for this constituency");
            }
            JsonObject rounds = new JsonObject();
            rounds.add("rounds", constituency.get("rounds"));
            JsonArray list = new JsonArray();
            list.add(rounds);
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("response", list);
            return reply.toString();
        });

        // Answered as PartiesList: the constituency's candidates.
        routes.put("getparties", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject candidate : store.table("election_candidates")) {
                if (candidate.get("acId").getAsString().equals(request.get("acId"))) {
                    list.add(candidate);
                }
            }
            if (list.size() == 0) {
                return status(400, "No candidates for this constituency");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("response", list);
            return reply.toString();
        });

        // The votes of each candidate in a round; a count sent again for the same candidate and
        // round replaces the earlier one.
        routes.put("insertVotersResult", request -> {
            JsonElement result = request.body.get("result");
            if (result == null || !result.isJsonArray() || result.getAsJsonArray().size() == 0) {
                return status(500, "No vote counts sent");
            }
            for (JsonElement element : result.getAsJsonArray()) {
                JsonObject count = element.getAsJsonObject();
                JsonObject candidate = store.find("election_candidates", "candidateId", str(count, "candidateId"));
                if (candidate == null) {
                    return status(400, "Unknown candidate " + str(count, "candidateId"));
                }
                JsonObject constituency = store.find("election_constituencies", "acId",
                        candidate.get("acId").getAsString());
                int round = count.has("round") ? count.get("round").getAsInt() : 0;
                if (round < 1 || round > constituency.get("rounds").getAsInt()) {
                    return status(400, "No round " + round + " in this constituency");
                }
            }
            for (JsonElement element : result.getAsJsonArray()) {
                JsonObject count = element.getAsJsonObject();
                store.table("election_votes").removeIf(held -> str(held, "candidateId").equals(str(count, "candidateId"))
                        && str(held, "round").equals(str(count, "round")));
                JsonObject votes = new JsonObject();
                votes.add("candidateId", count.get("candidateId"));
                votes.add("round", count.get("round"));
                votes.add("votes", count.get("votes"));
                store.insert("election_votes", votes);
                JsonObject candidate = store.find("election_candidates", "candidateId", str(count, "candidateId"));
                StubServer.log("Votes of round " + str(count, "round") + ": " + str(candidate, "partyName") + " - "
                        + str(candidate, "candidateName") + ": " + str(count, "votes"));
            }
            return status(200, "Votes saved");
        });
    }

    /**
     * The TS users whose profile holds each given key, value pair, counted by the value of their
     * key "by" (those without one under others, or left out when others is null), by name.
     */
    private static String counts(Store store, String by, String others, String... filter) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject user : store.table("ts_users")) {
            boolean match = true;
            for (int i = 0; i + 1 < filter.length; i += 2) {
                match &= in(user, filter[i], filter[i + 1]);
            }
            String name = str(user, by);
            if (name == null) {
                name = others;
            }
            if (match && name != null) {
                counts.merge(name, 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("name", count.getKey());
            row.addProperty("count", String.valueOf(count.getValue()));
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", 200);
        reply.add("list", list);
        return reply.toString();
    }

    /** Whether the record's key holds the value, ignoring case. */
    private static boolean in(JsonObject record, String key, String value) {
        return value != null && value.equalsIgnoreCase(str(record, key));
    }

    private static String str(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String status(int status, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Description", description);
        return reply.toString();
    }
}
