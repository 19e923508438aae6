/*
 * Enumerates committee roles, each pairing a numeric id with a display name, and looks them up in
 * either direction. The tens digit of an id gives the level (1 state, 2 district, 3 constituency,
 * 4 mandal, 5 village) and the units digit the post, from 1 for president to 8 for coordinator,
 * while 0, 9 and 10 are the three roles outside any level. A static initializer builds read-only
 * maps from id and from name once at class load; fromID and fromName read those maps and return
 * null for an unknown key.
 */
package com.pelviza.volunteer.data.feedsdata;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum  CommitteContstants {
    VV(0,"Volunteer Volunteer"),
    PL(9,"Party Leader"),
    BOSS(10,"Boss"),

    SP(11,"State President"),
    SVP(12,"State Vice President"),
    SGS(13,"State General Secretary"),
    SOS(14,"State Organizing Secretary"),
    SSP(15,"State Spokes Person"),
    SS(16,"State Secretary"),
    ST(17,"State Treasurer"),
    SC(18,"State Coordinator"),

    DP(21,"District President"),
    DVP(22,"District Vice President"),
    DGS(23,"District General Secretary"),
    DOS(24,"District Organizing Secretary"),
    DSP(25,"District Spokes Person"),
    DS(26,"District Secretary"),
    DT(27,"District Treasurer"),
    DC(28,"District Coordinator"),

    CP(31,"Constituency President"),
    CVP(32,"Constituency Vice President"),
    CGS(33,"Constituency General Secretary"),
    COS(34,"Constituency Organizing Secretary"),
    CSP(35,"Constituency Spokes Person"),
    CS(36,"Constituency Secretary"),
    CT(37,"Constituency Treasurer"),
    CC(38,"Constituency Coordinator"),

    MP(41,"Mandal President"),
    MVP(42,"Mandal Vice President"),
    MGS(43,"Mandal General Secretary"),
    MOS(44,"Mandal Organizing Secretary"),
    MSP(45,"Mandal Spokes Person"),
    MS(46,"Mandal Secretary"),
    MT(47,"Mandal Treasurer"),
    MC(48,"Mandal Coordinator"),

    VP(51,"Village President"),
    VVP(52,"Village Vice President"),
    VGS(53,"Village General Secretary"),
    VOS(54,"Village Organizing Secretary"),
    VSP(55,"Village Spokes Person"),
    VS(56,"Village Secretary"),
    VT(57,"Village Treasurer"),
    VC(58,"Village Coordinator");


    private int id;
    private String name;


    /**
     * Keyed by the id and name each constant had at class load; later setId or setName calls
     * change the constant but not these maps, so lookups still use the old key.
     */
    private static Map<Integer, CommitteContstants> enumIdMap;
    private static Map<String, CommitteContstants> enumNameMap;

    static {
        CommitteContstants[] enums = values();
        Map<Integer, CommitteContstants> idMap = new HashMap<Integer, CommitteContstants>();
        Map<String, CommitteContstants> nameMap = new HashMap<String, CommitteContstants>();
        for (CommitteContstants e: enums)
        {
            idMap.put(e.id, e);
            nameMap.put(e.name,e);
        }
        enumIdMap = Collections.unmodifiableMap(idMap);
        enumNameMap = Collections.unmodifiableMap(nameMap);

    }

    /**
     * Exact, case-sensitive match: "District Treasurer" gives DT, while "district treasurer" gives
     * null.
     */
    public static CommitteContstants fromName(String name) {
        return enumNameMap.get(name);
    }

    /**
     * The int is boxed for the map lookup: fromID(25) gives DSP, and a gap such as 19 gives null.
     */
    public static CommitteContstants fromID(int id) {
        return enumIdMap.get(id);
    }



    CommitteContstants(int id,String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static void main(String[] args) {
    }

}
