package cell.structure

/**
 * 底部
 */
interface CellFooter : ExtendedCellGroup
