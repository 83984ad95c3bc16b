// Stand-in for SMSSDK (cn.smssdk.EventHandler): receives SMSSDK results; override what you need.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
