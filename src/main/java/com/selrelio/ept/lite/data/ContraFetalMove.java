/*
 * Plain record for one stored row of TBL_EPT_CONTRA_OR_FETAL_MOVE: day, user, per-day id, type,
 * times and note.
 */
package com.selrelio.ept.lite.data;

import com.selrelio.ept.lite.model.ObservationType;

public final class ContraFetalMove {
    public int date;
    public int userId;
    public int contractionId;
    public ObservationType type;
    public String startTime;
    public String endTime;
    public String note;
    public String pastTime;
}
