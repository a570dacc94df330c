/*
 * A callback through which a login request reports its status, message and raw result text.
 */
package apps.pelvazo;

public interface LoginInterFace {
	void PassLoginStatus(String status,String msg,String resultText);
}
