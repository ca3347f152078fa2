package unnamed;

/**
 * A password from the imported file that clashes with a stored one.
 */
public final class ConflictEntry {
    public int conflictId;
    public String name;
    public String url;
    public String currentPassword;
    public String incomingPassword;
}
