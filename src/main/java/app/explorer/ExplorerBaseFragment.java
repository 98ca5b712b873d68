/*
 * Abstract layer over BaseFragment that adds no members; FileExplorerFragment extends it.
 */
package app.explorer;

import ui.explorer.BaseFragment;

public abstract class ExplorerBaseFragment extends BaseFragment {



}
