/*
 * Marker interfaces: a wrapper node and its item type, both CellNodes.
 */
package cell.structure

/**
 * cell包装器
 */
interface CellWrapper : CellNode {

	interface CellWrapperItem : CellNode

}
