// Stand-in for the Play Billing client (not served here): purchase flow parameters.
package billing;

import java.util.List;

public final class PurchaseFlowParams {
    public boolean hasPackageName;
    public Object updateParams;
    public List extraParams;
    public List productDetailsParamsList;
}
