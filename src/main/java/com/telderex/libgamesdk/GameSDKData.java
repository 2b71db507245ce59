package com.telderex.libgamesdk;

/**
 * Runtime state shared by the SDK screens.
 */
public class GameSDKData {

    public enum ResumeStatus {
        PRIVACY_START, PRIVACY_END, SPLASH_END
    }

    private static final GameSDKData instance = new GameSDKData();

    public ResumeStatus resumeStatus;

    public static GameSDKData getInstance() {
        return instance;
    }
}
