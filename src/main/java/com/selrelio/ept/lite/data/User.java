/*
 * Plain holder whose public fields are set one by one, as BackupTest does with name and prefName.
 */
package com.selrelio.ept.lite.data;

/**
 * One row of TBL_EPT_USER_MODEL; reminderMode is the ReminderMode code stored as user_type.
 */
public final class User {
    public int id, reminderMode, emailSendCount;
    public String name, password, email, question, answer, prefName, lastEmailSendDate;
}
