// Stand-in for the Mobile Ads SDK's signal decoding error (not served).
package app.player;

public class DecodeException extends Exception {
}
