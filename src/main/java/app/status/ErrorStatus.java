package app.status;

/**
 * The status a failure is reported under; its label names it in reports.
 */
public interface ErrorStatus
{
    String getLabel();
}
