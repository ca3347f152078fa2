package unnamed;

/**
 * Native's answer to a ChatGPT prompt: its error code and response text.
 */
public final class PromptResult {
    public int code;
    public String text;
}
