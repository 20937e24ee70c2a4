// Stand-in for one of Fetch2's database migrations (not served).
package com.tonyodev.fetch2.database.migration;

public class MigrationSixToSeven extends Migration {
}
