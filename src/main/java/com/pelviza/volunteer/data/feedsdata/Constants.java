/*
 * Holds int codes for member levels, location levels, committee roles and social-media actions,
 * plus status strings and point values. Codes from different groups overlap, for example VOLUNTEER
 * and ALL are both 0 and STATE_COMMITTE and DISTRICT are both 1, so a bare number only has meaning
 * once its group is known. The role codes repeat the ids of CommitteContstants, from SP 11 through
 * VILLAGE_COORDINATOR 58.
 */
package com.pelviza.volunteer.data.feedsdata;

public class Constants {

    public static final int VOLUNTEER = 0;
    public static final int STATE_COMMITTE = 1;
    public static final int DISTRICT_COMMITTE = 2;
    public static final int MANDAL_COMITTE = 3;
    public static final int VILLAGE_COMMITEE = 4;
    public static final int DISTRICT = 1;
    public static final int CON= 2;

    public static final int MANDAL = 3;
    public static final int VILLAGE =4;

    /**
     * Same numbering as CommitteContstants: the tens digit is the level and the units digit the
     * post, so MVP 42 is the second post of the mandal level.
     */
    public static final int PARTY_LEADER = 9;

    public static final int BOSS = 10;

    public static final int SP = 11;
    public static final int SVP = 12;
    public static final int SGS = 13;
    public static final int SOS = 14;
    public static final int SSP = 15;
    public static final int SS = 16;
    public static final int ST = 17;
    public static final int STATE_COORDINATOR = 18;

    public static final int DP = 21;
    public static final int DVP = 22;
    public static final int DGS = 23;
    public static final int DOS = 24;
    public static final int DSP = 25;
    public static final int DS = 26;
    public static final int DT = 27;
    public static final int DISTRICT_COORDINATOR = 28;

    public static final int CP = 31;
    public static final int CVP = 32;
    public static final int CGS = 33;
    public static final int COS = 34;
    public static final int CSP = 35;
    public static final int CS = 36;
    public static final int CT = 37;
    public static final int CON_COORDINATOR = 38;

    public static final int MP = 41;
    public static final int MVP = 42;
    public static final int MGS = 43;
    public static final int MOS = 44;
    public static final int MSP = 45;
    public static final int MS = 46;
    public static final int MT = 47;
    public static final int MANDAL_COORDINATOR = 48;

    public static final int VP = 51;
    public static final int VVP = 52;
    public static final int VGS = 53;
    public static final int VOS = 54;
    public static final int VSP = 55;
    public static final int VS = 56;
    public static final int VT = 57;
    public static final int VILLAGE_COORDINATOR = 58;

    public static final int ALL = 0;
    public static final int MEMBER = 6;




    public static final int REGIONAL_COORDINATOR = 7;

    public static final String APPROVED = "Approved";
    public static final String PENDING = "Pending";

    /**
     * Action codes run 1 to 10 with no gaps; FACEBOOK_COMMENT is 9 even though it is declared
     * after TWITTER_COMMENT 10.
     */
    public static final int FACEBOOK_REG =1;
    public static final int FACEBOOK_LIKE = 2;
    public static final int FACEBOOK_SHARE =3;
    public static final int TWITTER_REG =4;
    public static final int TWITTER_LIKE = 5;
    public static final int TWITTER_SHARE = 6;
    public static final int TWITTER_TWEET = 7;
    public static final int TWITTER_RETWEET = 8;
    public static final int TWITTER_COMMENT = 10;
    public static final int FACEBOOK_COMMENT = 9;
    /**
     * String forms of two actions, kept beside their int codes TWITTER_RETWEET and
     * TWITTER_COMMENT.
     */
    public static final String TWITTER_RETWEET_STRING = "retweet";
    public static final String TWITTER_COMMENT_STRING = "twittercomment";

    /**
     * Points are public static but not final, so any code can change them at runtime and every
     * reader sees the change; the defaults give 5 for a like or referral, 7 for a share, tweet or
     * retweet, 10 for a registration and 15 for a comment.
     */
    public static int POINT_FACE_REG = 10;
    public static int POINT_FACEBOOK_COMMENTS = 15;
    public static int POINT_FACEBOOK_SHARE = 7;
    public static int POINT_FACEBOOK_LIKE = 5;

    public static int POINT_TWITTER_REG = 10;
    public static int POINT_TWITTER_COMEMENTS = 15;
    public static int POINT_TWITTER_TWEET = 7;
    public static int POINT_TWITTER_LIKE = 5;
    public static int POINT_TWITTER_RETWEET = 7;
    public static int POINT_REFERED =5;
    public static int POINT_TWITTER_SHARE =7;
}
