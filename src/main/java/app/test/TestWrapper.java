/*
 * Forwards JUnit Test calls to the delegate field, which must be set before use. run goes through
 * runWrapped, so a subclass can add steps around the delegate's run.
 */
package app.test;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestResult;

public class TestWrapper extends Assert implements Test
{
    public Test delegate;

    public void runWrapped(TestResult result)
    {
        delegate.run(result);
    }

    public Test getTest()
    {
        return delegate;
    }

    @Override
    public int countTestCases()
    {
        return delegate.countTestCases();
    }

    @Override
    public void run(TestResult result)
    {
        runWrapped(result);
    }

    @Override
    public String toString()
    {
        return delegate.toString();
    }
}
