package com.lanbelor.im.message.sender;

/**
 * Sends order-related cards into a private chat. In the Rong implementation, the order id or
 * unique token is also attached to each message as extra data.
 */
public interface MessageSender {

    /**
     * @param targetId    目标id
     * @param id          处方id
     * @param diagnose    诊断结果
     * @param drug        处方药品
     * @param uniqueToken 来源订单id
     */
    void sendPrescription(String targetId,
                          String id,
                          String diagnose,
                          String drug,
                          String uniqueToken);

    /**
     * @param doctorUserIdId  gp id
     * @param orderId         订单id
     * @param serviceTitle    服务名称
     * @param servicePrice    服务价格
     * @param diseaseTitle    病例标题, 例如: 高血压
     * @param diseaseDesc     病例描述
     */
    void sendServiceOrder(String doctorUserIdId,
                          String orderId,
                          String serviceTitle,
                          double servicePrice,
                          String diseaseTitle,
                          String diseaseDesc);
}
