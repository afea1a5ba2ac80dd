/*
 * Defines three fixed job openings, each bundling R.string resource ids for its title, portfolio
 * hint, detected-occupation text and team name, a contact address, a ProfileRelevanceChecker and a
 * set of skill title ids. Callers pick a constant and read these values through its getters. The
 * checker decides whether a Profile's occupation fits that opening, and the string ids are
 * resolved elsewhere.
 */
package com.welreza.models.enums;

import com.welreza.models.ProfileRelevanceChecker;
import com.welreza.models.R;
import com.welreza.models.util.DesignerMatchChecker;
import com.welreza.models.util.MatchCheckerAndroid;
import com.welreza.models.util.MatchCheckerServer;

public enum RecruitmentType {
    /**
     * The two developer constants share the applicant link, detected-user and team ids and differ
     * only in title, checker and skills; the designer constant has its own ids throughout, while
     * all three use the same address.
     */
    DEVELOPER_ANDROID(
            R.string.recruitment_developer_android_we_are_looking_for,
            R.string.recruitment_developer_applicant_link,
            R.string.recruitment_developer_we_detected_user_is,
            R.string.recruitment_developer_team,
            "jobs@hiring.example",
            new MatchCheckerAndroid(),
            R.string.recruitment_developer_skill_android, R.string.recruitment_developer_skill_java
    ),
    DEVELOPER_SERVER_SIDE(
            R.string.recruitment_developer_server_we_are_looking_for,
            R.string.recruitment_developer_applicant_link,
            R.string.recruitment_developer_we_detected_user_is,
            R.string.recruitment_developer_team,
            "jobs@hiring.example",
            new MatchCheckerServer(),
            R.string.recruitment_developer_skill_server, R.string.recruitment_developer_skill_devops
    ),
    DESIGNER_UX_UI(
            R.string.recruitment_designer_we_are_looking_for,
            R.string.recruitment_designer_applicant_link,
            R.string.recruitment_designer_we_detected_user_is,
            R.string.recruitment_designer_team,
            "jobs@hiring.example",
            new DesignerMatchChecker(),
            R.string.recruitment_designer_skill_mobile_ui_design, R.string.recruitment_designer_skill_adobe_photoshop_illustrator
    );

    private int positionTitleId;
    private int applicantPortfolioHintId;
    private int detectedOccupationId;
    private int relevantTeamNameId;
    /**
     * Each checker instance is built once when the enum initializes, so one object serves every
     * lookup of its constant.
     */
    private ProfileRelevanceChecker profileRelevanceChecker;
    private final String teamEmail;
    /**
     * Filled from the constructor's varargs tail; every constant passes exactly two ids, so each
     * array has length two.
     */
    private int[] skillTitleIds;

    RecruitmentType(int positionTitleId,
                    int applicantPortfolioHintId,
                    int detectedOccupationId,
                    int relevantTeamNameId,
                    String teamEmail,
                    ProfileRelevanceChecker profileRelevanceChecker,
                    int... skillTitleIds
    ) {
        this.positionTitleId = positionTitleId;
        this.applicantPortfolioHintId = applicantPortfolioHintId;
        this.detectedOccupationId = detectedOccupationId;
        this.relevantTeamNameId = relevantTeamNameId;
        this.profileRelevanceChecker = profileRelevanceChecker;
        this.teamEmail = teamEmail;
        this.skillTitleIds = skillTitleIds;
    }

    public int getPositionTitleId() {
        return positionTitleId;
    }

    public int getApplicantPortfolioHintId() {
        return applicantPortfolioHintId;
    }

    public int getDetectedOccupationId() {
        return detectedOccupationId;
    }

    public int getRelevantTeamNameId() {
        return relevantTeamNameId;
    }

    /**
     * Returns the stored array itself, not a copy, so any change made through it is seen by every
     * later caller of this constant.
     */
    public int[] getSkillTitleIds() {
        return skillTitleIds;
    }

    public ProfileRelevanceChecker getProfileRelevanceChecker() {
        return profileRelevanceChecker;
    }

    public String getTeamEmail() {
        return teamEmail;
    }
}
