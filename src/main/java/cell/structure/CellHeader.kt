package cell.structure

/**
 * 头部
 */
interface CellHeader : ExtendedCellGroup
