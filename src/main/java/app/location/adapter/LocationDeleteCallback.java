/*
 * Callback through which the picked-location list hands a location id to its owner for deletion.
 */
package app.location.adapter;

public interface LocationDeleteCallback {

    /**
     * 删除城市相关操作
     */
    void deleteLocation(long locationId);

}
