package cell.structure

/**
 * 拓展cell集合
 */
interface ExtendedCellGroup : CellGroup
