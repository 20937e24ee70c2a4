package listeners;

/** What the exit sheet calls back to leave the app. */
public interface ExitListener {
}
