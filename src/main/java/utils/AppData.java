package utils;

/**
 * State the ready-pack screen keeps between its steps.
 */
public class AppData {

    /**
     * Folder (under MediaUtils.getSpackDir) the open ready pack's zip unzips into.
     */
    public static String packDirName;

    /**
     * Static, so it lasts for the process and is shared by every screen.
     */
    public static boolean packModified;
}
