package app.whitelist;

/**
 * The name WhitelistRepository declares its interface under: the whitelist screen's data source,
 * {@link WhitelistAppsRepository}.
 */
public interface WhitelistRepository2 extends WhitelistAppsRepository {
}
