/*
 * Builds SIMOrderEntity orders from a business number, a caller uuid, a priority and a data
 * string. Each factory gets its business number from createOrderIdNum. createOrder and
 * createUnifyIdOrder fill in a random UUID when the caller passes an empty one, and
 * createSelfOrder always uses a random one. The priority is looked up by order type in
 * createOrder, fixed at 0 for self orders and fixed at 1 for unify-id orders.
 */
package com.telbedor.simkey.sdk.tools;

import com.telbedor.simkey.pivot.data.SIMOrderEntity;
import com.telbedor.simkey.sdk.api.function.QSSKey;
import com.telbedor.simkey.sdk.utils.EmptyUtil;

import java.util.UUID;

public class OrderTools {

    /**
     * 创建订单
     *
     * @param businessType 业务类型
     * @param priority     与业务类型合成业务编号
     * @param orderType    订单类型，用于查找订单优先级
     * @param data         请求业务的参数
     * @param uuid         请求业务者的主键，为空时随机生成
     * @return 订单
     */
    public static SIMOrderEntity createOrder(int businessType, int priority, int orderType, String data, String uuid) {
        String randomId = UUID.randomUUID().toString();
        // An empty uuid, as judged by EmptyUtil, is replaced by the random UUID string. Otherwise
        // the caller's value is kept.
        if (EmptyUtil.isEmpty(uuid)) {
            uuid = randomId;
        }
        int businessIdNum = createOrderIdNum(businessType, priority);
        // The priority comes from QSSKey.priority keyed by orderType. The priority parameter is
        // not used here; it only feeds the business number.
        int orderPriority = QSSKey.priority.get(orderType);

        return new SIMOrderEntity(
                businessIdNum,
                uuid,
                orderPriority,
                data
        );
    }
    /**
     * 自身业务订单
     */
    public static SIMOrderEntity createSelfOrder(int subBusinessType, String data) {
        String uuid = UUID.randomUUID().toString();
        // Self orders always use business type 6, so a sub type of 3 gives 6*10000+3 = 60003.
        int businessIdNum = createOrderIdNum(6, subBusinessType);
        int orderPriority = 0;

        return new SIMOrderEntity(
                businessIdNum,
                uuid,
                orderPriority,
                data);
    }

    public static SIMOrderEntity createUnifyIdOrder(int businessType, int subBusinessType, String data, String uuid) {
        String randomId = UUID.randomUUID().toString();
        if (EmptyUtil.isEmpty(uuid)) {
            uuid = randomId;
        }
        int businessIdNum = createOrderIdNum(businessType, subBusinessType);
        // Unify-id orders get a fixed priority of 1, whatever their business type.
        int orderPriority = 1;

        return new SIMOrderEntity(
                businessIdNum,
                uuid,
                orderPriority,
                data);
    }

    /**
     * Encodes the pair as businessType*10000+subBusinessType, so 2 and 15 give 20015. The pair can
     * only be read back unambiguously while subBusinessType stays within 0..9999.
     */
    public static int createOrderIdNum(int businessType, int subBusinessType) {
        return businessType * 10000 + subBusinessType;
    }
}
