/*
 * Plain holder of a task id and an integer status.
 */
package ad.sdk.app.core.model;

public class TaskItem {
    public String taskId;
    public int status;
}
