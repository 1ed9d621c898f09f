/* Stand-in server (see StubServer): registers the endpoints that the app's jobs call. */
package com.standin.server;

final class Routes {
    private Routes() {
    }

    static void registerAll() {
        HostRoutes.register();
        AccountRoutes.register();
        SyncRoutes.register();
        CommunityRoutes.register();
        ContentRoutes.register();
        ShopRoutes.register();
    }
}
