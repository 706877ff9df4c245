package ad.sdk.app.core.model;

/**
 * 广告条目，由 AdManager.setAdItems 保存
 */
public class AdItem {
}
