// Stand-in for Fetch2's database Migration (not served); only named.
package com.tonyodev.fetch2.database.migration;

public class Migration {
}
