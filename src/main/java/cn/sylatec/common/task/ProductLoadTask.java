/*
 * Loads the products of one type in the background. doInBackground copies the Object arguments
 * into a String array, and loadProducts asks ProductTypeRequest for the list, passing the first
 * argument parsed as an integer. An SsoException is stored as an ErrorInfo in the inherited result
 * field, and null is returned.
 */
package cn.sylatec.common.task;

import java.util.List;

import cn.sylatec.common.api.ProductTypeRequest;
import cn.sylatec.common.model.AppInfo;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;

public class ProductLoadTask extends CallbackTask {
    private ProductTypeRequest api;

    public ProductLoadTask(TaskCallback cb, ProductTypeRequest api) {
        super(cb);
        this.api = api;
    }

    protected List<AppInfo> loadProducts(String... params) {
        List<AppInfo> products = null;
        // The superclass pass runs first. If it has set result, the request is skipped and null is
        // returned.
        super.doInBackground(params);
        if (result != null) {
            return products;
        }
        try {
            // params[0] must be decimal integer text; a NumberFormatException is not caught here.
            products = api.getProductList(Integer.parseInt(params[0]));
            return products;
        } catch (SsoException e) {
            e.printStackTrace();
            result = new ErrorInfo(e.getCode(), e.getMessage());
        }

        return products;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Arrays.copyOf into String[] throws ArrayStoreException if any argument is not a String.
        return loadProducts(java.util.Arrays.copyOf(objects, objects.length, String[].class));
    }

}
