/*
 * Defines three recruitment openings, each bundling Android string-resource ids for its position
 * title, portfolio hint, detected-occupation text and team name, plus a contact email, a
 * ProfileRelevanceChecker instance and a variable-length list of skill-title resource ids. The
 * constructor only stores these values and the getters hand them back unchanged. Nothing here
 * resolves the ids into text; that is left to whoever reads them.
 */
package com.welreza.enums;

import com.welreza.R;
import com.welreza.models.ProfileRelevanceChecker;
import com.welreza.models.util.DesignerMatchChecker;
import com.welreza.models.util.MatchCheckerAndroid;
import com.welreza.models.util.MatchCheckerServer;

public enum RecruitmentType {

    /**
     * The trailing resource ids after the checker go to the varargs parameter, so each opening
     * here ends up with two skill ids.
     */
    DEVELOPER_ANDROID(R.string.recruitment_developer_android_we_are_looking_for,
            R.string.recruitment_developer_applicant_link,
            R.string.recruitment_developer_we_detected_user_is,
            R.string.recruitment_developer_team,
            "jobs@recruiting.example",
            new MatchCheckerAndroid(),
            R.string.recruitment_developer_skill_android,
            R.string.recruitment_developer_skill_java),

    /**
     * Reuses the Android opening's applicant-link, detected-occupation and team strings and the
     * same email; only the title, checker and skills differ.
     */
    DEVELOPER_SERVER_SIDE(R.string.recruitment_developer_server_we_are_looking_for,
            R.string.recruitment_developer_applicant_link,
            R.string.recruitment_developer_we_detected_user_is,
            R.string.recruitment_developer_team,
            "jobs@recruiting.example",
            new MatchCheckerServer(),
            R.string.recruitment_developer_skill_server,
            R.string.recruitment_developer_skill_devops),

    DESIGNER_UX_UI(R.string.recruitment_designer_we_are_looking_for,
            R.string.recruitment_designer_applicant_link,
            R.string.recruitment_designer_we_detected_user_is,
            R.string.recruitment_designer_team,
            "jobs@recruiting.example",
            new DesignerMatchChecker(),
            R.string.recruitment_designer_skill_mobile_ui_design,
            R.string.recruitment_designer_skill_adobe_photoshop_illustrator);


    private int positionTitleId;
    private int applicantPortfolioHintId;
    private int detectedOccupationId;
    private int relevantTeamNameId;
    /**
     * Each constant holds a single checker instance, created when the enum class initialises, so
     * every caller of a given opening shares that object.
     */
    private ProfileRelevanceChecker profileRelevanceChecker;
    private final String teamEmail;
    /**
     * Kept in constructor order, e.g. Android then Java for DEVELOPER_ANDROID.
     */
    private int[] skillTitleIds;

    RecruitmentType(int positionTitleId,
                    int applicantPortfolioHintId,
                    int detectedOccupationId,
                    int relevantTeamNameId,
                    String teamEmail,
                    ProfileRelevanceChecker profileRelevanceChecker,
                    int... skillTitleIds) {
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
     * Returns the stored array itself rather than a copy.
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
