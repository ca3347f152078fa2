package unnamed;

import com.tornebex.ImportPasswordsActivity;

/**
 * An import waiting for the open one to end.
 */
public final class PendingImport {
    public String path;
    public ImportPasswordsActivity activity;
}
