/*
 * Update check fields: flag, download URL, force flag, notes and version.
 */
package app.update;

public class UpdateInfo {
    public int update;
    public String downloadUrl;
    public int force;
    public String remark;
    public String version;
}
