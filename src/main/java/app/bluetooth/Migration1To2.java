package app.bluetooth;

import o0.b_2;

public final class Migration1To2 extends k0.a_2 {

    public Migration1To2() {
        // Upgrades the database schema from version 1 to version 2.
        super(1, 2);
    }

    @Override
    public void a(b_2 connection) {
        T3.m_2.g(connection, "connection");
        // IF NOT EXISTS makes rerunning this harmless when the table already exists; no rows are
        // created or copied.
        o0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `table_manual_measure` "
                + "(`ParentId` INTEGER, `DataJson` TEXT NOT NULL, `ModelType` TEXT NOT NULL, `ModelVersion` INTEGER NOT NULL, "
                + "`DateCreated` INTEGER NOT NULL, `DateUpdate` INTEGER NOT NULL, "
                + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`position` INTEGER NOT NULL)");
    }
}
