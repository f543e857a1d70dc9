package app.ticketing;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * Holds the last stored sync time, which is itself the primary key.
 */
@Entity(tableName = "TicketingConfig")
public class TicketingConfigEntity {

    @PrimaryKey
    public Date lastSyncTime;

}
