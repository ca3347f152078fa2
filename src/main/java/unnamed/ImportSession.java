package unnamed;

import com.tornebex.ImportPasswordsActivity;

import java.util.ArrayList;

/**
 * The import that native is working on: its file, its screen, the conflicts still open and the
 * ids the user chose to replace.
 */
public final class ImportSession {
    public String filePath;
    public ImportPasswordsActivity activity;
    public ArrayList<ConflictEntry> conflicts;
    public ArrayList<Integer> resolutions;
    public boolean finished;
}
