package unnamed;

/**
 * 销售单条码任务构造参数的类型标记，调用方传null
 */
public final class BarcodeTaskTag {
}
